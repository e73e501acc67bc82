/*
 * Turns every ad request into a message code posted to one handler on the main looper, whose
 * callback passes each code to an abstract hook that a subclass implements for its SDK. Public
 * calls post at once. reloadInterstitial and reloadReward post a delayed load and count attempts,
 * so a failing load is retried only a bounded number of times. Subclasses set the ready and
 * success flags before posting codes 9 to 11, and the handler reads them only when the message
 * runs. initHandler has to run before any send, because sendMsg uses the handler it creates.
 */
package com.tallavia.rhlibs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base of the ad helpers. Every call, public or from an SDK callback, goes through one handler on
 * the main looper as a message code, so the ad work runs on the UI thread.
 */
public abstract class RHAdHelper {
    // Codes 1, 3, 5 load; 2, 4, 6 show; 7, 8 banner; 9, 10, 11 report to the app.
    protected static final int MSG_LOAD_SPLASH = 1;
    protected static final int MSG_SHOW_SPLASH = 2;
    protected static final int MSG_LOAD_INTERSTITIAL = 3;
    protected static final int MSG_SHOW_INTERSTITIAL = 4;
    protected static final int MSG_LOAD_REWARD = 5;
    protected static final int MSG_SHOW_REWARD = 6;
    protected static final int MSG_SHOW_BANNER = 7;
    protected static final int MSG_REMOVE_BANNER = 8;
    protected static final int MSG_INTERSTITIAL_READY = 9;
    protected static final int MSG_REWARD_READY = 10;
    protected static final int MSG_REWARD_HANDLE = 11;

    /** A load that gets no ad is tried again after RELOAD_DELAY, at most MAX_RELOAD_COUNT times. */
    protected static final int MAX_RELOAD_COUNT = 3;
    /**
     * The value is in milliseconds (10 000 ms) because sendMsg passes it straight to
     * sendEmptyMessageDelayed.
     */
    protected static final int RELOAD_DELAY = 10 * 1000;

    /**
     * Counts the delayed retries posted by reloadInterstitial. In this class it only grows, so
     * once it reaches MAX_RELOAD_COUNT no further retry is posted unless a subclass lowers it.
     */
    protected int mInterstitialReloadCount = 0;
    protected int mRewardReloadCount = 0;
    /**
     * Read by the handler when MSG_INTERSTITIAL_READY or MSG_REWARD_READY runs, not when it is
     * posted, so the reported value is whatever the flag holds at dispatch time.
     */
    protected boolean bIsInterstitialReady = false;
    protected boolean bIsRewardReady = false;
    /**
     * Set by a subclass when a reward is earned; the MSG_REWARD_HANDLE case reports it and then
     * resets it to false.
     */
    protected boolean bIsRewardSuccess = false;

    /**
     * Null until initHandler runs.
     */
    private Handler mHandler;

    protected void initHandler() {
        // Bound to the main looper whichever thread builds it, so messages posted from other
        // threads still run on the UI thread, in the order their delays expire.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes outside 1 to 11 do nothing. Returning true marks every message handled, so
                // the Handler's own handleMessage is not called.
                switch (msg.what) {
                    case MSG_LOAD_SPLASH:
                        loadSplash();
                        break;
                    case MSG_SHOW_SPLASH:
                        showSplash();
                        break;
                    case MSG_LOAD_INTERSTITIAL:
                        loadInterstitial();
                        break;
                    case MSG_SHOW_INTERSTITIAL:
                        showInterstitial();
                        break;
                    case MSG_LOAD_REWARD:
                        loadReward();
                        break;
                    case MSG_SHOW_REWARD:
                        showReward();
                        break;
                    case MSG_SHOW_BANNER:
                        showBanner();
                        break;
                    case MSG_REMOVE_BANNER:
                        removeBanner();
                        break;
                    case MSG_INTERSTITIAL_READY:
                        interstitialReady(bIsInterstitialReady);
                        break;
                    case MSG_REWARD_READY:
                        rewardReady(bIsRewardReady);
                        break;
                    case MSG_REWARD_HANDLE:
                        // Told once per show: the flag is cleared for the next one.
                        rewardHandle(bIsRewardSuccess);
                        bIsRewardSuccess = false;
                        break;
                }
                return true;
            }
        });
    }

    /**
     * A delay of 0 still defers the work to a later turn of the main looper, so it never runs
     * inside the caller's frame, even on the UI thread. A null mHandler here throws
     * NullPointerException.
     */
    protected void sendMsg(int what, int delayMs) {
        mHandler.sendEmptyMessageDelayed(what, delayMs);
    }

    protected void reloadInterstitial() {
        // With MAX_RELOAD_COUNT 3 the count goes 0, 1, 2, 3, so three retries are posted 10 s
        // apart after the first failure, four loads in all. A further failure posts nothing.
        if (mInterstitialReloadCount < MAX_RELOAD_COUNT) {
            mInterstitialReloadCount++;
            sendMsg(MSG_LOAD_INTERSTITIAL, RELOAD_DELAY);
        }
    }

    /**
     * Same bound as reloadInterstitial but with its own counter, so failing reward loads do not
     * use up interstitial retries.
     */
    protected void reloadReward() {
        if (mRewardReloadCount < MAX_RELOAD_COUNT) {
            mRewardReloadCount++;
            sendMsg(MSG_LOAD_REWARD, RELOAD_DELAY);
        }
    }

    public void showSplashAd() {
        sendMsg(MSG_SHOW_SPLASH, 0);
    }

    public void loadInterstitialAd() {
        sendMsg(MSG_LOAD_INTERSTITIAL, 0);
    }

    public void showInterstitialAd() {
        sendMsg(MSG_SHOW_INTERSTITIAL, 0);
    }

    public void loadRewardAd() {
        sendMsg(MSG_LOAD_REWARD, 0);
    }

    public void showRewardAd() {
        sendMsg(MSG_SHOW_REWARD, 0);
    }

    public void setBannerVisible(boolean visible) {
        // The flag picks one of two codes, so showing and removing stay separate handler cases.
        sendMsg(visible ? MSG_SHOW_BANNER : MSG_REMOVE_BANNER, 0);
    }

    protected abstract void loadSplash();

    protected abstract void showSplash();

    protected abstract void loadInterstitial();

    protected abstract void showInterstitial();

    protected abstract void loadReward();

    protected abstract void showReward();

    protected abstract void showBanner();

    protected abstract void removeBanner();

    protected abstract void interstitialReady(boolean isReady);

    protected abstract void rewardReady(boolean isReady);

    protected abstract void rewardHandle(boolean succeed);
}
