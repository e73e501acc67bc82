/*
 * Stand-in for the Cocos engine's CocosHelper: there is no GL thread here, so the game thread is
 * the main looper and a task runs there later, never inside the call.
 */
package com.cocos.lib;

import android.os.Handler;
import android.os.Looper;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
