/*
 * Runs the game activity under Robolectric as one scripted session, reading space-separated steps
 * from the steps system property. The steps "positive" and "negative" press that button of the
 * latest dialog. Any other step, written name:arg, calls the public static RHPlatformHandler
 * method of that name by reflection and prints a non-null result. After launch and after each
 * step, the main looper is advanced ten seconds and the visible effects are printed, so the output
 * follows the order of the steps.
 */
package com.tencent.tmgp.ydxh.idiom;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.tallavia.rhlibs.RHPlatformHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The start: Robolectric hosts the app as Android would, and each step of -Dsteps is what the
 * player or the game script does. Run with: mvn -q test -Dtest=AppLauncher -Dsteps="..."
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void run() throws Exception {
        // Sends log lines to stdout so they interleave with the step output.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        runLooper(activity);
        // An unset property yields one empty step, which the isEmpty check skips.
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.isEmpty()) continue;
            System.out.println("\n> " + step);
            if (step.equals("positive") || step.equals("negative")) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(step.equals("positive")
                        ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            } else {
                // The limit of 2 keeps later colons in the argument: "showToast:a:b" gives the
                // name showToast and the argument "a:b".
                String[] parts = step.split(":", 2);
                Object result = call(parts[0], parts.length > 1 ? parts[1] : null);
                if (result != null) System.out.println("= " + result);
            }
            runLooper(activity);
        }
    }

    private static Object call(String name, String arg) throws Exception {
        for (Method method : RHPlatformHandler.class.getMethods()) {
            if (!method.getName().equals(name)) continue;
            Class<?>[] types = method.getParameterTypes();
            // A null target works only for static methods. The first method with a matching name
            // is used. Only one argument is passed, parsed as a boolean when declared so, and
            // Boolean.parseBoolean gives false for anything but "true" in any case, including a
            // missing argument.
            if (types.length == 0) return method.invoke(null);
            return method.invoke(null, types[0] == boolean.class ? Boolean.parseBoolean(arg) : arg);
        }
        throw new IllegalArgumentException("RHPlatformHandler has no method " + name);
    }

    /**
     * The toast count already printed; it is static so it carries across every step of the run.
     */
    private static int sToasts;

    /**
     * Runs the main looper ten seconds on, then prints the dialog showing, a new toast, an activity
     * started and whether the game closes.
     */
    private static void runLooper(AppActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            ShadowAlertDialog shadow = shadowOf(dialog);
            System.out.println("[dialog] " + shadow.getTitle() + " | " + shadow.getMessage());
        }
        // Prints only when the count grew since the last step, so each new toast is reported once.
        if (ShadowToast.shownToastCount() > sToasts) {
            sToasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // printed once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("[started] " + started.toUri(0));
        }
        if (activity.isFinishing()) {
            System.out.println("[finishing] the game closes");
        }
    }
}
