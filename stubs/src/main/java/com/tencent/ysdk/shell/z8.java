/* Stand-in for YSDK's shell link task (see YSDKApi): opens the url from the activity. */
package com.tencent.ysdk.shell;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class z8 implements Runnable {
    private final Activity mActivity;
    private final String mUrl;

    public z8(Activity activity, String url) {
        mActivity = activity;
        mUrl = url;
    }

    @Override
    public void run() {
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
    }
}
