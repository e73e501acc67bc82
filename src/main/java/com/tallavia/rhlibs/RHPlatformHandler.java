/*
 * Static bridge between the game code and the Android side. init stores the activity and the app's
 * IRHAppHanlder, and initAds stores the ad helper. The remaining methods forward to one of these
 * or use the stored activity. Each forward checks its target first, so calls made before init or
 * initAds are dropped, and loadNativeConfigs returns an empty string instead. Ad results travel
 * the other way, from the ad helper through rewardAdHandle, rewardAdReady and interstitialAdReady
 * to the app handler.
 */
package com.tallavia.rhlibs;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.widget.Toast;

public class RHPlatformHandler {
    private static Activity mActivity;
    private static RHAdHelper mAdHelper;
    private static IRHAppHanlder mAppHandler;

    public static void init(Activity activity, IRHAppHanlder appHandler) {
        mActivity = activity;
        mAppHandler = appHandler;
    }

    public static void initAds(RHAdHelper adHelper) {
        mAdHelper = adHelper;
    }

    public static String loadNativeConfigs() {
        if (mAppHandler == null) return "";

        return mAppHandler.getConfigStr();
    }

    /**
     * True when the decor view's root window insets report a display cutout. False below API 28
     * (P, where DisplayCutout was added) or when init has not set an activity.
     */
    public static boolean isBangsScreen(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (mActivity != null)
            {
                DisplayCutout dc = mActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                if (dc != null){
                    return true;
                }
            }
        }

        return false;
    }

    public static void showExitView(){
        if (mAppHandler == null) return;
        mAppHandler.showExitView();
    }

    public static void showRate(){
        if (mAppHandler != null) {
            mAppHandler.rateGame();
        }
    }

    public static void showMoreGame(){
        if (mAppHandler != null) {
            mAppHandler.showMoreGame();
        }
    }

    public static void showAbout(){
        if (mAppHandler == null) return;
        mAppHandler.showAbout();
    }

    public static void showSplashAd() {
        if (mAdHelper != null) mAdHelper.showSplashAd();
    }

    public static void loadInterstitialAd() {
        if (mAdHelper != null) mAdHelper.loadInterstitialAd();
    }

    public static void showInterstitialAd() {
        if (mAdHelper != null) mAdHelper.showInterstitialAd();
    }

    public static void loadRewardAd() {
        if (mAdHelper != null) mAdHelper.loadRewardAd();
    }

    public static void showRewardAd() {
        if (mAdHelper != null) mAdHelper.showRewardAd();
    }

    public static void setBannerAdVisible(boolean visible) {
        if (mAdHelper != null) mAdHelper.setBannerVisible(visible);
    }

    public static void rewardAdHandle(final boolean isSuccess) {
        if (mAppHandler != null) mAppHandler.rewardAdHandle(isSuccess);
    }

    public static void rewardAdReady(final boolean isReady) {
        if (mAppHandler != null) mAppHandler.rewardAdReady(isReady);
    }

    public static void interstitialAdReady(final boolean isReady) {
        if (mAppHandler != null) mAppHandler.interstitialAdReady(isReady);
    }

    /**
     * Null or empty messages are ignored; the long toast is built on the UI thread so this can be
     * called from any thread.
     */
    public static void showToast(String msg) {
        if (mActivity != null && msg != null && !msg.isEmpty()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
                }
            });      
        }
    }
}
