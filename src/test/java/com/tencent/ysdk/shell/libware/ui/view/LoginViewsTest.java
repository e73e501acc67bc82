/*
 * Tests three YSDK login widgets on the activity from launch(): a countdown button, a link span,
 * and a login button with an icon and a label. Each test builds its view directly and drives it
 * with clicks or setters. It calls idle before asserting on text, colour, visibility, the started
 * intent or the YSDK.c log.
 */
package com.tencent.ysdk.shell.libware.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tmgp.ydxh.idiom.AppActivity;
import com.tencent.tmgp.ydxh.idiom.AppHarness;
import com.tencent.tmgp.ydxh.idiom.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Jobs 17 to 19: YSDK's login controls, on the activity that YSDKManager hands to YSDK. The
 * package is instrumented so that the countdown reads Robolectric's clock.
 */
@Config(instrumentedPackages = "com.tencent.ysdk.shell.libware.ui.view")
public class LoginViewsTest extends AppHarness {
    /**
     * Both colours share the RGB 0x0080ff. NORMAL is opaque (alpha 0xff), and DIMMED has alpha
     * 0x73, which is 115 of 255, about 45 percent.
     */
    private static final int NORMAL = Color.parseColor("#ff0080ff");
    private static final int DIMMED = Color.parseColor("#730080ff");

    /**
     * The countdown ticks each second on a java.util.Timer thread and posts its update to the UI
     * thread: waits up to five seconds for a tick to show the text.
     */
    private static void tick(TextView button, String text) throws InterruptedException {
        // Runs at most 50 rounds of 100 ms real time, so 5 seconds, and stops early once the text
        // matches. idle(0) lets the posted update run each round.
        for (int i = 0; i < 50 && !text.equals(button.getText().toString()); i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertEquals(text, button.getText().toString());
    }

    @Test
    public void countdownButton() throws InterruptedException {
        AppActivity activity = launch();
        // The text attribute is the base label: "(30s)" is appended to it, and it returns when the
        // countdown ends.
        CountdownButton button = new CountdownButton(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "获取验证码").build());
        int[] clicks = new int[2];
        // The asserts show that a click before the countdown reaches onClick (clicks[0]), and a
        // click during it reaches a (clicks[1]).
        button.a(new CountdownButton.c() {
            @Override
            public void onClick(View view) {
                clicks[0]++;
            }

            @Override
            public void a(View view) {
                clicks[1]++;
            }
        });

        button.performClick();
        tick(button, "获取验证码(30s)");
        assertEquals(DIMMED, button.getCurrentTextColor());
        button.performClick();
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);

        // After 10 more seconds the label should read 20s. After another 20 seconds the base label
        // returns in NORMAL.
        idle(10_000);
        tick(button, "获取验证码(20s)");
        idle(20_000);
        tick(button, "获取验证码");
        assertEquals(NORMAL, button.getCurrentTextColor());
        button.performClick();
        assertEquals(2, clicks[0]);

        // b() disables and dims the button but keeps the base label.
        button.b();
        assertFalse(button.isEnabled());
        assertEquals(DIMMED, button.getCurrentTextColor());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void hiddenLinkOpensItsUrlAndDrawsInvisible() {
        AppActivity activity = launch();
        a link = new a("https://example.com/terms");
        link.onClick(new View(activity));
        // The url is opened through a task posted to the main looper, so idle(0) must run before
        // the started intent can be read.
        idle(0);
        assertEquals("https://example.com/terms", shadowOf(activity).getNextStartedActivity().getDataString());

        TextPaint paint = new TextPaint();
        // The underline is set first, so the assert below proves that updateDrawState clears it.
        paint.setUnderlineText(true);
        link.updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        assertEquals(Color.TRANSPARENT, paint.getColor());
        assertEquals(0, paint.bgColor);
    }

    @Test
    public void loginButton() {
        AppActivity activity = launch();
        c button = new c(activity);
        activity.addContentView(button, new ViewGroup.LayoutParams(100, 40));
        ImageView icon = button.findViewById(R.id.com_tencent_ysdk_login_dialog_common_login_icon);
        TextView text = button.findViewById(R.id.com_tencent_ysdk_login_dialog_common_login_text);

        button.c("游客登录");
        // No drawable has this name. The button keeps a null background and logs the failure
        // instead of throwing.
        button.a("no_such_background");
        idle(0);
        assertEquals("游客登录", text.getText().toString());
        assertNull(button.getBackground());
        assertTrue(logs("YSDK.c").contains("updateLoginBg fail"));

        // A background set beforehand must survive a later failed update.
        button.setBackground(new ColorDrawable(Color.RED));
        button.b("no_such_icon");
        button.a("no_such_background");
        idle(0);
        assertTrue(logs("YSDK.c").contains("updateLoginIcon fail"));
        assertEquals(Color.RED, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(View.VISIBLE, icon.getVisibility());
        button.b("");
        assertEquals(View.GONE, icon.getVisibility());
    }
}
