package com.tallavia.rhlibs;

import android.app.Activity;

import com.tencent.ysdk.shell.framework.g;

/**
 * Keeps the activity that YSDK's answers act on, and hands it to YSDK for its own UI.
 */
public class YSDKManager {
    private static Activity mActivity;

    public static void init(Activity activity) {
        mActivity = activity;
        g.m().setActivity(activity);
    }

    public static Activity getActivity() {
        return mActivity;
    }
}
