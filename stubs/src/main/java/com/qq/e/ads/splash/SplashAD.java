/* Stand-in for the GDT ad SDK's splash ad (see GDTAdSdk): a green placeholder shown for SHOW_MS. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Unlike the GDT SDK, which loads the splash for its placement id, this stub ignores that id.
 */
public class SplashAD {
    private final Activity mActivity;
    private final SplashADListener mListener;
    private boolean mValid;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void fetchAdOnly() {
        GDTAdSdk.answerLoad(() -> {
            mValid = true;
            mListener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
        }, mListener::onNoAD);
    }

    public boolean isValid() {
        return mValid;
    }

    public void showAd(ViewGroup container) {
        mValid = false;
        TextView view = new TextView(mActivity);
        view.setText("开屏广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mListener.onADPresent();
        mListener.onADExposure();
        GDTAdSdk.later(mListener::onADDismissed, GDTAdSdk.SHOW_MS);
    }
}
