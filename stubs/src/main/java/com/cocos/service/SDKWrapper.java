/*
 * Stand-in for the Cocos service SDKWrapper, which hands the activity's lifecycle to the engine's
 * service plug-ins. There are none here: each hook is logged under the tag SDKWrapper.
 */
package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class SDKWrapper {
    private static final SDKWrapper sInstance = new SDKWrapper();

    public static SDKWrapper shared() {
        return sInstance;
    }

    private void hook(String name) {
        Log.d("SDKWrapper", name);
    }

    public void init(Context context) { hook("init"); }
    public void onStart() { hook("onStart"); }
    public void onResume() { hook("onResume"); }
    public void onPause() { hook("onPause"); }
    public void onStop() { hook("onStop"); }
    public void onRestart() { hook("onRestart"); }
    public void onDestroy() { hook("onDestroy"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { hook("onActivityResult"); }
    public void onNewIntent(Intent intent) { hook("onNewIntent"); }
    public void onBackPressed() { hook("onBackPressed"); }
    public void onConfigurationChanged(Configuration newConfig) { hook("onConfigurationChanged"); }
    public void onRestoreInstanceState(Bundle savedInstanceState) { hook("onRestoreInstanceState"); }
    public void onSaveInstanceState(Bundle outState) { hook("onSaveInstanceState"); }
    public void onLowMemory() { hook("onLowMemory"); }
}
