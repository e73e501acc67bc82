package com.tallavia.rhlibs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Run-time permissions. A permission the player refused is remembered across launches and not
 * asked for again.
 */
public class RHPermissionManager {
    private static final String TAG = "RHPermissionManager";
    private static final String PREFS_NAME = "rh_permission";
    /** The code that AppActivity.onRequestPermissionsResult handles. */
    public static final int REQUEST_CODE = 1024;

    private static final RHPermissionManager sInstance = new RHPermissionManager();

    public static RHPermissionManager getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isNeedRequestPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                && !prefs(activity).getBoolean(permission, false);
    }

    /**
     * request: true asks for the permissions not yet granted, false only checks. Returns whether
     * all of them are granted now.
     */
    public boolean checkAndRequestPermission(Activity activity, boolean request, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (request && !missing.isEmpty()) {
            Log.d(TAG, "request " + missing);
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
        return missing.isEmpty();
    }

    public void forbidRequestPermission(Activity activity, String permission) {
        prefs(activity).edit().putBoolean(permission, true).apply();
    }
}
