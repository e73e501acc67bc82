/*
 * Application subclass whose onCreate only calls the superclass and adds no setup.
 */
package com.tencent.tmgp.ydxh.idiom;

import android.app.Application;

public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
