/* Stand-in for YSDK's shell task runner (see YSDKApi): runs a task on the UI thread. */
package com.tencent.ysdk.shell;

import android.os.Handler;
import android.os.Looper;

public class g9 {
    public static void a(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
