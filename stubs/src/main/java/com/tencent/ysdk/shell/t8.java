/* Stand-in for YSDK's shell log (see YSDKApi): a is debug, c is error. */
package com.tencent.ysdk.shell;

import android.util.Log;

public class t8 {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
