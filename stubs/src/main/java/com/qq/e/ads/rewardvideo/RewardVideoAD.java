/*
 * Stand-in for the GDT ad SDK's reward video (see GDTAdSdk): a shown video plays for SHOW_MS,
 * then rewards and closes.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;

/**
 * Unlike the GDT SDK, this stub ignores the context, placement id and volume flag.
 */
public class RewardVideoAD {
    private final RewardVideoADListener mListener;
    private boolean mValid;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        mListener = listener;
    }

    public void loadAD() {
        GDTAdSdk.answerLoad(() -> {
            mValid = true;
            mListener.onADLoad();
            mListener.onVideoCached();
        }, mListener::onError);
    }

    public boolean isValid() {
        return mValid;
    }

    public void showAD(Activity activity) {
        mValid = false;
        mListener.onADShow();
        mListener.onADExpose();
        GDTAdSdk.later(() -> {
            mListener.onReward(new HashMap<>());
            mListener.onVideoComplete();
            mListener.onADClose();
        }, GDTAdSdk.SHOW_MS);
    }
}
