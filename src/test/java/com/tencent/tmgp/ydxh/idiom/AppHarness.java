package com.tencent.tmgp.ydxh.idiom;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.stream.Collectors;

/** Starts the app as Android does and keeps what the engine stand-in prints for the game script. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    private final ByteArrayOutputStream script = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void captureScript() {
        stdout = System.out;
        System.setOut(new PrintStream(script, true));
    }

    @After
    public void restore() {
        System.setOut(stdout);
        GDTAdSdk.setFill(true);
    }

    /** The script lines since the last call. */
    protected String script() {
        String lines = script.toString();
        script.reset();
        return lines;
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Launches and agrees to the terms (they show 200 ms after start); stops right after. */
    protected static AppActivity launchAgreed() {
        AppActivity activity = launch();
        idle(250);
        press(AlertDialog.BUTTON_POSITIVE);
        return activity;
    }

    /** Presses a button of the latest dialog as the player does; the click runs at once. */
    protected static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    protected static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }
}
