/*
 * Receives YSDK's login and anti-addiction callbacks. A failed login is logged and its message
 * shown as a toast through RHPlatformHandler. An anti-addiction notice becomes a modal dialog on
 * the activity YSDKManager holds, and only a notice with forceExit set closes that activity once
 * confirmed.
 */
package com.tallavia.rhlibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.tencent.ysdk.module.antiaddiction.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * YSDK's answers: login results and anti-addiction notices.
 */
public class YSDKCallback implements UserListener, AntiAddictListener {
    private static final String TAG = "YSDKCallback";

    @Override
    public void onLoginNotify(UserLoginRet ret) {
        // Any flag other than SUCCESS counts as a failure; success is only logged.
        if (ret.flag == UserLoginRet.SUCCESS) {
            Log.i(TAG, "login success: " + ret.openId);
        } else {
            Log.e(TAG, "login failed: " + ret.flag + "," + ret.msg);
            RHPlatformHandler.showToast(ret.msg);
        }
    }

    /**
     * Shown on YSDKManager's activity; a notice that forces an exit ends the game once confirmed.
     */
    @Override
    public void onAntiAddictNotify(final AntiAddictRet ret) {
        // Relies on YSDKManager.init having stored the activity. runOnUiThread posts the dialog
        // work to the UI thread, or runs it at once when already there, because dialogs must be
        // built on that thread.
        final Activity activity = YSDKManager.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(ret.title)
                        .setMessage(ret.content)
                        .setCancelable(false)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Without forceExit the button only dismisses the notice and play
                                // continues.
                                if (ret.forceExit) {
                                    activity.finish();
                                }
                            }
                        }).create().show();
            }
        });
    }
}
