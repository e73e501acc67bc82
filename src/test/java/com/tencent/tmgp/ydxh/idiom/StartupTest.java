/*
 * Follows the first seconds after launch. The terms dialog appears between 150 and 250 ms.
 * Agreeing starts YSDK init at once, the guest login 150 ms later, and the ad SDK within about a
 * second. Disagreeing finishes the activity and starts none of these. A later launch finds the
 * agreement stored and skips the dialog. The phone-state permission is requested about 30 s after
 * agreeing, under code 1024, until a denial under that code is recorded.
 */
package com.tencent.tmgp.ydxh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1, 2 and 15: the privacy step, the chain behind it, the phone-state permission. */
public class StartupTest extends AppHarness {
    private static final String PHONE_STATE = "android.permission.READ_PHONE_STATE";

    @Test
    public void firstLaunchAsksTermsOnceThenChainRuns() {
        launch();
        // At 150 ms there is no dialog yet; by 250 ms the terms are showing and YSDK has not been
        // called.
        idle(150);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(100);
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户协议与隐私政策", shadowOf(terms).getTitle().toString());
        assertTrue(logs("YSDKApi").isEmpty());

        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(logs("YSDKApi").contains("init"));
        idle(50);
        assertFalse(logs("YSDKApi").contains("login Guest"));
        idle(100);
        assertTrue(logs("YSDKApi").contains("login Guest"));
        idle(700);
        assertTrue(logs("GDTAdSdk").isEmpty());
        idle(200);
        assertTrue(logs("GDTAdSdk").contains("initWithoutStart"));

        // reset clears the recorded dialogs so the null check reflects only the second launch.
        ShadowAlertDialog.reset();
        launch();
        idle(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Two guest logins in all: the second launch ran the whole chain with no dialog in
        // between.
        assertEquals(2, logs("YSDKApi").split("login Guest", -1).length - 1);
    }

    @Test
    public void disagreeClosesTheGame() {
        AppActivity activity = launch();
        idle(250);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        idle(30_000);
        assertTrue(logs("YSDKApi").isEmpty());
    }

    @Test
    public void phoneStateAskedAfterThirtySecondsUntilDenied() {
        AppActivity activity = launchAgreed();
        // Nothing is asked 29 s after agreeing; by 31 s the request has been made.
        idle(29_000);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        idle(2_000);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertEquals(PHONE_STATE, request.requestedPermissions[0]);

        // Another code is not this app's request: nothing is remembered.
        activity.onRequestPermissionsResult(7, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A fresh launch asks again, because the earlier denial came with code 7.
        AppActivity second = launch();
        idle(31_000);
        assertEquals(1024, shadowOf(second).getLastRequestedPermission().requestCode);

        second.onRequestPermissionsResult(1024, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppActivity third = launch();
        idle(31_000);
        // After a denial under code 1024, a third launch makes no request at all.
        assertNull(shadowOf(third).getLastRequestedPermission());
    }
}
