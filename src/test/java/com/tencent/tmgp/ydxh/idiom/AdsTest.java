/*
 * Drives splash, interstitial, reward and banner ads through the static RHPlatformHandler calls
 * and checks three kinds of visible result: children of the content frame, lines sent to the game
 * script, and GDTHelper log entries. Each test first agrees to the terms through launchAgreed. It
 * then advances the main looper with idle in fixed steps, so every assertion depends on where
 * those steps fall relative to the helpers' delays. GDTAdSdk.setFill(false) makes loads return no
 * ad, and AppHarness restores it after each test.
 */
package com.tencent.tmgp.ydxh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tallavia.rhlibs.RHPlatformHandler;

import org.junit.Test;

/** Jobs 5 to 8 through RHPlatformHandler, as the game calls them, with the GDT stand-in behind. */
public class AdsTest extends AppHarness {
    /**
     * android.R.id.content is the frame that the splash and banner views are added to, above the
     * game's own view.
     */
    private static ViewGroup content(AppActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static int count(String text, String part) {
        // Counts non-overlapping occurrences from the length lost on removal. For example, "a,a"
        // with part "a" loses 2 characters, and 2 / 1 gives 2.
        return (text.length() - text.replace(part, "").length()) / part.length();
    }

    @Test
    public void splashShowsOverContentThenOtherAdsLoad() {
        AppActivity activity = launchAgreed();
        // At 2.5 s the splash is a second child over the game's view, and nothing has been
        // reported to the script yet.
        idle(2_500);
        assertEquals(2, content(activity).getChildCount());
        assertTrue(script().isEmpty());
        // By 6 s the splash has been removed, and both other formats have loaded and reported
        // ready.
        idle(3_500);
        assertEquals(1, content(activity).getChildCount());
        String script = script();
        assertTrue(script.contains("interstitialAdReady(true)"));
        assertTrue(script.contains("rewardAdReady(true)"));
    }

    @Test
    public void interstitialShownClosedAndLoadedAgain() {
        launchAgreed();
        idle(10_000);
        // Drains earlier output so only lines after the show are checked.
        script();
        RHPlatformHandler.showInterstitialAd();
        idle(3_000);
        assertTrue(logs("GDTHelper").contains("InterstitialAd->onADClosed"));
        // The reload after closing is delayed: nothing is reported 5.9 s after the show, and
        // readiness is reported again by 6.7 s.
        idle(2_900);
        assertTrue(script().isEmpty());
        idle(800);
        assertTrue(script().endsWith("interstitialAdReady(true)\n"));
    }

    @Test
    public void rewardToldOncePerShow() {
        launchAgreed();
        idle(10_000);
        RHPlatformHandler.showRewardAd();
        idle(3_200);
        String script = script();
        // Exactly one success report per show, because the handler resets bIsRewardSuccess after
        // reporting it.
        assertEquals(1, count(script, "rewaraAdHandle(true)"));
        assertFalse(script.contains("rewaraAdHandle(false)"));

        // The next show finds nothing loaded: it loads instead and answers false.
        GDTAdSdk.setFill(false);
        RHPlatformHandler.showRewardAd();
        idle(200);
        script = script();
        assertTrue(script.contains("rewaraAdHandle(false)"));
        assertFalse(script.contains("rewaraAdHandle(true)"));
        // Loads are counted just before the next show, so the assertion proves that this show
        // added exactly one load.
        int loads = count(logs("GDTHelper"), "loadReward");
        RHPlatformHandler.showRewardAd();
        idle(200);
        assertEquals(loads + 1, count(logs("GDTHelper"), "loadReward"));
    }

    @Test
    public void bannerAtBottomScreenWideThenHiddenAndShownAgain() {
        AppActivity activity = launchAgreed();
        idle(10_000);
        RHPlatformHandler.setBannerAdVisible(true);
        idle(1_000);
        // The banner is expected as the last child of the content frame.
        View banner = content(activity).getChildAt(content(activity).getChildCount() - 1);
        assertTrue(banner instanceof UnifiedBannerView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(width, params.width);
        // Height is the screen width divided by 6.4 and rounded; for example, 480 px wide gives
        // 75.
        assertEquals(Math.round(width / 6.4f), params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(1, params.bottomMargin);
        assertEquals(View.VISIBLE, banner.getVisibility());

        RHPlatformHandler.setBannerAdVisible(false);
        // Hiding leaves the view INVISIBLE instead of removing it, and showing again reuses the
        // same view object.
        idle(0);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        RHPlatformHandler.setBannerAdVisible(true);
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertSame(banner, content(activity).getChildAt(content(activity).getChildCount() - 1));
    }

    @Test
    public void noAdRetriesBoundedAndStaysNotReady() {
        GDTAdSdk.setFill(false);
        AppActivity activity = launchAgreed();
        // 120 s covers the first load plus three retries 10 s apart for each format.
        idle(120_000);
        assertEquals(1, content(activity).getChildCount());
        String script = script();
        assertFalse(script.contains("(true)"));
        assertTrue(script.contains("interstitialAdReady(false)"));
        assertTrue(script.contains("rewardAdReady(false)"));
        String log = logs("GDTHelper");
        // One first load plus MAX_RELOAD_COUNT retries gives four.
        assertEquals(4, count(log, "loadInterstitial"));
        assertEquals(4, count(log, "loadReward"));

        // A show with nothing loaded loads instead.
        RHPlatformHandler.showInterstitialAd();
        idle(200);
        // A show with nothing loaded starts a fifth load, and no ad opens.
        assertEquals(5, count(logs("GDTHelper"), "loadInterstitial"));
        assertFalse(logs("GDTHelper").contains("onADOpened"));
    }
}
