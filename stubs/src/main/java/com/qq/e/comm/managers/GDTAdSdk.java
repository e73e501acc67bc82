/*
 * Stand-in for the GDT ad SDK, which is on no registry. It serves no real ads: every load answers
 * through its listener later on the main looper, never inside the call, and fills unless a test
 * calls setFill(false). Views it puts on screen are plain placeholders: a solid colour and a word.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public class GDTAdSdk {
    /** How long a load takes to answer, and how long a shown ad stays before it closes. */
    public static final long LOAD_MS = 500;
    public static final long SHOW_MS = 3000;

    private static boolean sFill = true;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        Log.d("GDTAdSdk", "initWithoutStart " + appId);
    }

    public static void start(OnStartListener listener) {
        later(listener::onStartSuccess, LOAD_MS);
    }

    /** Only a test calls this: false makes every later load answer "no ad". */
    public static void setFill(boolean fill) {
        sFill = fill;
    }

    /** A load's answer, LOAD_MS later: filled, or "no ad" after setFill(false). */
    public static void answerLoad(Runnable filled, Consumer<AdError> noAd) {
        later(() -> {
            if (sFill) {
                filled.run();
            } else {
                noAd.accept(new AdError(5004, "no ad"));
            }
        }, LOAD_MS);
    }

    public static void later(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
