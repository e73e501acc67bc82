/* Stand-in for YSDK's shell framework (see YSDKApi): c() is the activity YSDK shows its UI on. */
package com.tencent.ysdk.shell.framework;

import android.app.Activity;
import android.content.Context;

public class g {
    private static final g sInstance = new g();
    private Activity mActivity;

    public static g m() {
        return sInstance;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity c() {
        return mActivity;
    }

    public Context q() {
        return mActivity.getApplicationContext();
    }
}
