/* Stand-in for the GDT ad SDK's banner (see GDTAdSdk): once filled, a blue placeholder. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;

public class UnifiedBannerView extends TextView {
    private final UnifiedBannerADListener mListener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mListener = listener;
    }

    /** The placeholder never changes, so there is nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        GDTAdSdk.answerLoad(() -> {
            setText("横幅广告");
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
            mListener.onADReceive();
            mListener.onADExposure();
        }, mListener::onNoAD);
    }
}
