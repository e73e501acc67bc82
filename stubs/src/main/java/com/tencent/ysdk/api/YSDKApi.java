/*
 * Stand-in for YSDK, Tencent's sign-in service, which is on no registry. A guest login always
 * succeeds with an open id made here, answered later on the main looper. Anti-addiction notices
 * come from the service alone: a test hands one, or a failed login, to the registered listener as
 * the service would.
 */
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.AntiAddictListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDKApi";
    private static UserListener sUserListener;
    private static AntiAddictListener sAntiAddictListener;

    public static void init() {
        Log.d(TAG, "init");
    }

    public static void setUserListener(UserListener listener) {
        sUserListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        sAntiAddictListener = listener;
    }

    public static UserListener getUserListener() {
        return sUserListener;
    }

    public static AntiAddictListener getAntiAddictListener() {
        return sAntiAddictListener;
    }

    public static void login(ePlatform platform) {
        Log.d(TAG, "login " + platform);
        final UserLoginRet ret = new UserLoginRet(UserLoginRet.SUCCESS, "", "guest-" + UUID.randomUUID());
        new Handler(Looper.getMainLooper()).post(() -> sUserListener.onLoginNotify(ret));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }
}
