/*
 * Callbacks the host app supplies to RHPlatformHandler.init: native configuration text,
 * exit/rate/more-games/about screens, and ad readiness and reward results.
 */
package com.tallavia.rhlibs;

public interface IRHAppHanlder {
    public String getConfigStr();

    public void showExitView();
    public void rateGame();
    public void showMoreGame();
    public void showAbout();

    public void rewardAdHandle(final boolean isSuccess);
    public void interstitialAdReady(final boolean isReady);
    public void rewardAdReady(final boolean isReady);
}
