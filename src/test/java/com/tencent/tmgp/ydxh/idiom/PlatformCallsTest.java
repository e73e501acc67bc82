/*
 * Checks the game script's remaining RHPlatformHandler calls against what the player would see:
 * the exit and about dialogs, the store intent for rating, the config string and the notch flag,
 * and toasts. It also checks that activity lifecycle calls are forwarded to SDKWrapper and
 * YSDKApi. Most tests launch without agreeing to the terms, call straight into RHPlatformHandler,
 * then read dialogs, toasts and intents through Robolectric shadows. Entries under the SDKWrapper
 * and YSDKApi log tags are the evidence that those calls were reached.
 */
package com.tencent.tmgp.ydxh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.Toast;

import com.tallavia.rhlibs.RHPlatformHandler;
import com.tallavia.rhlibs.RHPrivacyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 to 14 and 16: the game script's other calls, through RHPlatformHandler. */
public class PlatformCallsTest extends AppHarness {
    @Test
    public void exitDialogAndCancel() {
        AppActivity activity = launch();
        RHPlatformHandler.showExitView();
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("成了个语", shadowOf(dialog).getTitle().toString());
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        assertEquals(R.mipmap.ic_launcher, shadowOf(dialog).getIconId());
        // Cancel dismisses the dialog without finishing the activity.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rateOpensThisAppInTheStore() {
        AppActivity activity = launch();
        RHPlatformHandler.showRate();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market uri carries this app's package id, so the store opens this game's own page.
        assertEquals("market://details?id=com.tencent.tmgp.ydxh.idiom", intent.getDataString());
    }

    @Test
    public void configOnlyAfterInitAndNoNotch() {
        // Before a launch, init with null arguments leaves the config string empty; after a launch
        // it has to equal the activity's getConfigStr.
        RHPlatformHandler.init(null, null);
        assertEquals("", RHPlatformHandler.loadNativeConfigs());
        AppActivity activity = launch();
        assertEquals(activity.getConfigStr(), RHPlatformHandler.loadNativeConfigs());
        assertTrue(RHPlatformHandler.loadNativeConfigs().contains("\"isShowRate\": true"));
        assertFalse(RHPlatformHandler.isBangsScreen());
    }

    @Test
    public void aboutShowsNameVersionAndOnlyGivenLinks() {
        AppActivity activity = launch();
        RHPlatformHandler.showAbout();
        idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("成了个语", shadowOf(dialog).getTitle().toString());
        CharSequence message = shadowOf(dialog).getMessage();
        // The message is only the version line, so no link was appended for this call.
        assertEquals("版本：1.2.0", message.toString());

        // The empty eula url is skipped, leaving one span whose text is exactly the policy label.
        RHPrivacyManager.getInstance(activity).showAboutPanel(activity, "", "https://example.com/policy");
        Spanned links = (Spanned) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        URLSpan[] spans = links.getSpans(0, links.length(), URLSpan.class);
        assertEquals(1, spans.length);
        assertEquals("https://example.com/policy", spans[0].getURL());
        assertEquals("隐私政策", links.subSequence(links.getSpanStart(spans[0]), links.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void toastShownLongAndEmptyDropped() {
        launch();
        // Empty and null text produce no toast; non-empty text is shown with LENGTH_LONG.
        RHPlatformHandler.showToast("");
        RHPlatformHandler.showToast(null);
        idle(0);
        assertEquals(0, ShadowToast.shownToastCount());
        RHPlatformHandler.showToast("已复制");
        idle(0);
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void lifecycleReachesSdkWrapperAndTeardownOnlyForTaskRoot() {
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class).setup();
        // An activity that is not the task root gets pause and stop forwarded, but not destroy.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.pause().stop().destroy();
        assertTrue(logs("SDKWrapper").contains("onPause\nonStop"));
        assertFalse(logs("SDKWrapper").contains("onDestroy"));

        ActivityController<AppActivity> root = Robolectric.buildActivity(AppActivity.class).setup();
        // Called directly so both SDKWrapper and YSDKApi log it, YSDKApi together with the request
        // code.
        root.get().onActivityResult(5, 0, null);
        assertTrue(logs("SDKWrapper").contains("onActivityResult"));
        assertTrue(logs("YSDKApi").contains("onActivityResult 5"));
        root.pause().stop().destroy();
        // The task root does forward onDestroy, as the last SDKWrapper entry.
        assertTrue(logs("SDKWrapper").endsWith("onDestroy"));
    }
}
