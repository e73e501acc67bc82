/*
 * Bridges the GDT ad SDK to the RHAdHelper base class for splash, banner, interstitial and
 * rewarded ads. The constructor starts the SDK, and a successful start queues MSG_LOAD_SPLASH.
 * Interstitial and reward loading then begins from removeSplashAd once the splash is dismissed or
 * fails, or directly in loadSplash when no splash id is set. SDK callbacks update inherited
 * readiness and reload fields and post messages through sendMsg. Results reach RHPlatformHandler
 * through the three overrides at the bottom. Every ad id must be non-null, and an empty id
 * switches that ad type off.
 */
package com.tallavia.rhlibs;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GDTHelper extends RHAdHelper {
    final private String TAG_LOG = "GDTHelper";

    private String mAppId;
    private String mSplashId;
    private String mBannerId;
    private String mInterstitialId;
    private String mRewardId;

    private Activity mActivity;
    /**
     * Full-screen container added over the activity content for the splash. It is kept so
     * removeSplashAd can detach it, and it is null when no splash is on screen.
     */
    private FrameLayout mSplashFrameLayout;

    private SplashAD mSplashAd;
    private UnifiedBannerView mBannerAd;
    private UnifiedInterstitialAD mInterstitialAd;
    private RewardVideoAD mRewardAd;


    /**
     * Stores the ids, then initialises the SDK without starting it and starts it in a separate
     * call. initHandler runs first, so it comes before any sendMsg issued from the start callback.
     */
    public GDTHelper(Activity activity, String appId, String splashId, String interstitialId, String rewardId, String bannerId) {
        mActivity = activity;

        mAppId = appId;
        mSplashId = splashId;
        mInterstitialId = interstitialId;
        mRewardId = rewardId;
        mBannerId = bannerId;

        initHandler();

        GDTAdSdk.initWithoutStart(mActivity, mAppId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                sendMsg(MSG_LOAD_SPLASH, 100);
            }

            // A failed start is ignored, so no splash load is queued from here and the
            // splash-then-interstitial/reward chain does not begin.
            @Override
            public void onStartFailed(Exception e) {}
        });
    }

    @Override
    protected void loadSplash() {
        Log.e(TAG_LOG, "loadSplash");
        
        if (mActivity == null) return;

        // An empty splash id skips the splash and goes straight to the interstitial and reward
        // loads, the same loads removeSplashAd performs after a splash.
        if (!mSplashId.isEmpty()) {
            mSplashAd = new SplashAD(mActivity, mSplashId, new SplashADListener() {
                @Override
                public void onADClicked() {
                    Log.e(TAG_LOG, "SplashAd->onADClicked");
                }

                @Override
                public void onADExposure() {
                    Log.e(TAG_LOG, "SplashAd->onADExposure");
                }

                @Override
                public void onADTick(long l) {
                    Log.e(TAG_LOG, "SplashAd->onADTick");
                }

                @Override
                public void onADDismissed() {
                    Log.e(TAG_LOG, "SplashAd->onADDismissed");
                    // Dismissal and failure both go through removeSplashAd, which tears down the
                    // container and starts the other ad loads, so a missing splash does not hold
                    // them back.
                    removeSplashAd();
                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.e(TAG_LOG, "SplashAd->onNoAD->errorCode: " + adError.getErrorCode()  + "," + adError.getErrorMsg());
                    removeSplashAd();
                }

                @Override
                public void onADLoaded(long l) {
                    Log.e(TAG_LOG, "SplashAd->onADLoaded");
                    showSplash();
                }

                @Override
                public void onADPresent() {
                    Log.e(TAG_LOG, "SplashAd->onADPresent");
                }
            });

            // Fetches without displaying; display is triggered later from onADLoaded via
            // showSplash.
            mSplashAd.fetchAdOnly();
        } else {
            if (!mInterstitialId.isEmpty()) {
                loadInterstitial();
            }

            if (!mRewardId.isEmpty()) {
                loadReward();
            }
        }
    }

    @Override
    protected void showSplash() {
        Log.e(TAG_LOG, "showSplash");
        
        if (mActivity == null) return;

        if (mSplashAd != null) {
            // A fetched ad that is no longer valid is skipped: no container is added and nothing
            // else is started from here.
            if (mSplashAd.isValid()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread so the view is created and attached there
                        // whatever thread called showSplash. The MATCH_PARENT container covers the
                        // content until removeSplashAd detaches it.
                        mSplashFrameLayout = new FrameLayout(mActivity);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.gravity = Gravity.CENTER;
                        mActivity.addContentView(mSplashFrameLayout, layoutParams);
                        mSplashAd.showAd(mSplashFrameLayout);
                    }
                });
            }
        }
    }

    private void removeSplashAd() {
        Log.e(TAG_LOG, "SplashAd->removeSplashAd");
        
        if (mSplashFrameLayout != null) {
            Log.e(TAG_LOG, "SplashAd->removeSplashAd22");
            
            // The container was attached with addContentView, so its parent is the activity's
            // content view group. Clearing the field afterwards makes a repeat call skip this
            // block.
            ViewGroup parent = (ViewGroup) mSplashFrameLayout.getParent();
            parent.removeView(mSplashFrameLayout);
            mSplashFrameLayout = null;
        }

        // These loads run even when no container was ever added, for example after onNoAD.
        if (!mInterstitialId.isEmpty()) {
            loadInterstitial();
        }

        if (!mRewardId.isEmpty()) {
            loadReward();
        }
    }

    @Override
    protected void removeBanner() {
        Log.e(TAG_LOG, "removeBanner");
        
        if (mActivity == null) return;

        if (!mBannerId.isEmpty() && mBannerAd != null)
        {
            Log.e(TAG_LOG, "banner remove");
            // Hides rather than detaches: INVISIBLE keeps the view and its layout slot, so
            // showBanner can make the same view visible again without reloading.
            mBannerAd.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void showBanner() {
        Log.e(TAG_LOG, "showBanner");
        
        if (mActivity == null) return;

        if (mBannerId.isEmpty()){
            return;
        }

        // The banner is created and attached once; later calls only make the existing view
        // visible.
        if (mBannerAd != null) {
            mBannerAd.setVisibility(View.VISIBLE);
            return;
        }

        mBannerAd = new UnifiedBannerView(mActivity, mBannerId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.e(TAG_LOG, "GDTBannerAd->onNoAD->errorCode: " + adError.getErrorCode() + "," + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                Log.e(TAG_LOG, "GDTBannerAd->onADReceive");
            }

            @Override
            public void onADExposure() {
                Log.e(TAG_LOG, "GDTBannerAd->onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.e(TAG_LOG, "GDTBannerAd->onADClosed");
            }

            @Override
            public void onADClicked() {
                Log.e(TAG_LOG, "GDTBannerAd->onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.e(TAG_LOG, "GDTBannerAd->onADLeftApplication");
            }
        });

        // Asks the SDK to refresh the banner with an interval value of 60.
        mBannerAd.setRefresh(60);

        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        int bannerWidth = point.x;
        // Height keeps a 6.4:1 width-to-height ratio across the full display width. For example, a
        // 1080-pixel-wide display gives 1080/6.4 = 168.75, which rounds to 169.
        int bannerHeight = Math.round(point.x/6.4f);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        // Anchored bottom-centre over the game content with a one-pixel bottom margin.
        params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = 1;
        mActivity.addContentView(mBannerAd, params);
        mBannerAd.loadAD();
    }

    @Override
    protected void loadInterstitial() {
        Log.e(TAG_LOG, "loadInterstitial");
        
        if (mActivity == null) return;

        if (mInterstitialId.isEmpty())
        {
            return;
        }

        // The interstitial object is built once and reused, and every call requests a new
        // full-screen ad on it.
        if (mInterstitialAd == null) {
            mInterstitialAd = new UnifiedInterstitialAD(mActivity, mInterstitialId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    Log.e(TAG_LOG, "InterstitialAd->onADReceive");
                    // onADReceive and onVideoCached both treat the ad as ready, so one load can
                    // post MSG_INTERSTITIAL_READY twice.
                    mInterstitialReloadCount = 0;
                    bIsInterstitialReady = true;
                    sendMsg(MSG_INTERSTITIAL_READY, 100);
                }

                @Override
                public void onVideoCached() {
                    Log.e(TAG_LOG, "InterstitialAd->onVideoCached");
                    mInterstitialReloadCount = 0;
                    bIsInterstitialReady = true;
                    sendMsg(MSG_INTERSTITIAL_READY, 100);
                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.e(TAG_LOG, "InterstitialAd->onNoAD:" + adError.getErrorCode() + ":" + adError.getErrorMsg());
                    // No-fill retries go through the inherited reloadInterstitial rather than
                    // calling loadInterstitial directly.
                    reloadInterstitial();
                }

                @Override
                public void onADOpened() {
                    Log.e(TAG_LOG, "InterstitialAd->onADOpened");
                }

                @Override
                public void onADExposure() {
                    Log.e(TAG_LOG, "InterstitialAd->onADExposure");
                }

                @Override
                public void onADClicked() {
                    Log.e(TAG_LOG, "InterstitialAd->onADClicked");
                }

                @Override
                public void onADLeftApplication() {
                    Log.e(TAG_LOG, "InterstitialAd->onADLeftApplication");
                }

                @Override
                public void onADClosed() {
                    Log.e(TAG_LOG, "InterstitialAd->onADClosed");
                    // After a close, the next interstitial is requested with a delay of 3000 so
                    // one can be ready for the following show.
                    sendMsg(MSG_LOAD_INTERSTITIAL, 3000);
                }

                @Override
                public void onRenderSuccess() {
                    Log.e(TAG_LOG, "InterstitialAd->onRenderSuccess");
                }

                @Override
                public void onRenderFail() {
                    Log.e(TAG_LOG, "InterstitialAd->onRenderFail");
                }
            });
        }

        mInterstitialAd.loadFullScreenAD();
        // Readiness is cleared and reported as soon as a load is requested; onADReceive or
        // onVideoCached sets it true again.
        bIsInterstitialReady = false;
        sendMsg(MSG_INTERSTITIAL_READY, 100);
    }

    @Override
    protected void showInterstitial(){
        Log.e(TAG_LOG, "showInterstitial");
        
        if (mActivity == null) return;

        // Without a valid ad this call starts a load and shows nothing, so the caller has to call
        // again after readiness is reported.
        if (mInterstitialAd != null && mInterstitialAd.isValid()) {
            mInterstitialAd.showFullScreenAD(mActivity);
            return;
        }

        loadInterstitial();
    }

    @Override
    protected void loadReward() {
        Log.e(TAG_LOG, "loadReward");
        
        if (mActivity == null) return;

        if (mRewardId.isEmpty())
        {
            return;
        }

        // Unlike the interstitial, a new RewardVideoAD replaces mRewardAd on every call.
        mRewardAd = new RewardVideoAD(mActivity, mRewardId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.e(TAG_LOG, "RewardAd->onADLoad");
                mRewardReloadCount = 0;
                bIsRewardReady = true;
                sendMsg(MSG_REWARD_READY, 100);
            }

            @Override
            public void onVideoCached() {
                Log.e(TAG_LOG, "RewardAd->onVideoCached");
                mRewardReloadCount = 0;
                bIsRewardReady = true;
                sendMsg(MSG_REWARD_READY, 100);
            }

            @Override
            public void onADShow() {
                Log.e(TAG_LOG, "RewardAd->onADShow");
            }

            @Override
            public void onADExpose() {
                Log.e(TAG_LOG, "RewardAd->onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.e(TAG_LOG, "RewardAd->onReward");
                // Only records that the reward was earned; the result is delivered after onADClose
                // posts MSG_REWARD_HANDLE.
                bIsRewardSuccess = true;
            }

            @Override
            public void onADClick() {
                Log.e(TAG_LOG, "RewardAd->onADClick");
            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG_LOG, "RewardAd->onVideoComplete");
            }

            @Override
            public void onADClose() {
                Log.e(TAG_LOG, "RewardAd->onADClose");
                // The reward result is posted with a delay of 100 and the next load with 3000.
                sendMsg(MSG_LOAD_REWARD, 3000);
                sendMsg(MSG_REWARD_HANDLE, 100);
            }

            @Override
            public void onError(AdError adError) {
                Log.e(TAG_LOG, "RewardAd->onError:" + adError.getErrorCode() + "->" + adError.getErrorMsg());
                // An error clears readiness, reports it, and retries through the inherited
                // reloadReward.
                bIsRewardReady = false;
                sendMsg(MSG_REWARD_READY, 100);
                reloadReward();
            }
        }, true);

        mRewardAd.loadAD();
        bIsRewardReady = false;
        sendMsg(MSG_REWARD_READY, 100);
    }

    @Override
    protected void showReward() {
        Log.e(TAG_LOG, "showReward");
        if (mActivity == null) return;
        if (mRewardAd != null && mRewardAd.isValid()) {
            mRewardAd.showAD(mActivity);
            return;
        }

        // Without a valid ad the request is reported as failed at once: a load is started and
        // MSG_REWARD_HANDLE is posted with bIsRewardSuccess false, so the game gets an answer for
        // this call.
        loadRewardAd();

        bIsRewardSuccess = false;
        sendMsg(MSG_REWARD_HANDLE, 100);
    }

    @Override
    protected void rewardHandle(boolean succeed) {
        // These three overrides route results to RHPlatformHandler's static forwards, which pass
        // them to the registered IRHAppHanlder or drop them if none is set.
        RHPlatformHandler.rewardAdHandle(succeed);
    }

    @Override
    protected void interstitialReady(boolean isReady) {
        RHPlatformHandler.interstitialAdReady(isReady);
    }

    @Override
    protected void rewardReady(boolean isReady) {
        RHPlatformHandler.rewardAdReady(isReady);
    }
}
