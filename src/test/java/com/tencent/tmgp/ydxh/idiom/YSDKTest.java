/*
 * Checks that YSDK callbacks reach YSDKCallback. The guest login after agreeing logs success with
 * no toast, a failed login shows its message as a toast, and anti-addiction notices appear as
 * dialogs. The listeners are fetched from YSDKApi and called directly with results built in the
 * test.
 */
package com.tencent.tmgp.ydxh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: YSDK's answers reach YSDKCallback. */
public class YSDKTest extends AppHarness {
    @Test
    public void guestLoginSucceedsAndFailureIsShown() {
        launchAgreed();
        idle(200);
        // Guest openIds begin with "guest-", and a successful login shows no toast.
        assertTrue(logs("YSDKCallback").contains("login success: guest-"));
        assertEquals(0, ShadowToast.shownToastCount());

        YSDKApi.getUserListener().onLoginNotify(new UserLoginRet(3100, "登录失败，请重试", null));
        idle(0);
        assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void antiAddictNoticeShownAndForcedExitEndsGame() {
        AppActivity activity = launchAgreed();
        idle(200);
        YSDKApi.getAntiAddictListener().onAntiAddictNotify(new AntiAddictRet("健康游戏提示", "您今日游戏时间已达上限", false));
        idle(0);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("健康游戏提示", shadowOf(notice).getTitle().toString());
        assertEquals("您今日游戏时间已达上限", shadowOf(notice).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        // Confirming a notice without forceExit leaves the game running; with forceExit set, the
        // activity finishes.
        assertFalse(activity.isFinishing());

        YSDKApi.getAntiAddictListener().onAntiAddictNotify(new AntiAddictRet("健康游戏提示", "已到宵禁时间", true));
        idle(0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
