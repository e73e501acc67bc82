/* Stand-in for the GDT ad SDK's interstitial (see GDTAdSdk): a shown ad closes after SHOW_MS. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Unlike the GDT SDK, this stub ignores the activity and placement id.
 */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener mListener;
    private boolean mValid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mListener = listener;
    }

    public void loadFullScreenAD() {
        GDTAdSdk.answerLoad(() -> {
            mValid = true;
            mListener.onADReceive();
            mListener.onRenderSuccess();
        }, mListener::onNoAD);
    }

    public boolean isValid() {
        return mValid;
    }

    public void showFullScreenAD(Activity activity) {
        mValid = false;
        mListener.onADOpened();
        mListener.onADExposure();
        GDTAdSdk.later(mListener::onADClosed, GDTAdSdk.SHOW_MS);
    }
}
