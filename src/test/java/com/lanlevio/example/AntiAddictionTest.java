/*
 * Checks the channel's anti-addiction handling. Each test pushes instructions into YSDKApi's
 * listener, then inspects the dialogs, popups, reports and logged-in state that result.
 * Instructions built by instruction share their title, content and URL and differ only in ret,
 * type and modal. The assertions therefore isolate how those three fields choose the behavior.
 */
package com.lanlevio.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AntiAddictionTest extends GameTestBase {

    @Before
    public void loginWithQQ() {
        // Runs before every test, so each test begins from a channel login.
        YSDKApi.login(ePlatform.QQ);
        start();
    }

    /**
     * ret, type and modal are passed straight through; the other fields are fixed text, which the
     * assertions compare against.
     */
    private static AntiAddictRet instruction(int ret, int type, int modal) {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.ret = ret;
        instruction.type = type;
        instruction.modal = modal;
        instruction.title = "健康提醒";
        instruction.content = "今日游戏时间已用完";
        instruction.url = "https://example.com/notice";
        return instruction;
    }

    private static void confirmLatestPrompt() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void promptsRunOnlyOnRetZeroOneAtATime() {
        // Two instructions that must be ignored, a nonzero ret and ret 0 with type 4; neither
        // shows a dialog nor is reported.
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(1, 1, 0));
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(0, 4, 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(YSDKApi.reportedInstructions.isEmpty());

        // ret 0 with type 1 shows a dialog whose message is the instruction's content.
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(0, 1, 0));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("今日游戏时间已用完", shadowOf(prompt).getMessage());
        // An instruction arriving while a prompt is open is neither shown nor reported, so there
        // is still one dialog and one report.
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(0, 2, 0));
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertEquals(1, YSDKApi.reportedInstructions.size());
        // Confirming a type 1 prompt leaves the game logged in.
        confirmLatestPrompt();
        assertFalse(prompt.isShowing());
        assertTrue(loggedIn());

        // With the first prompt closed, type 2 is shown, and confirming it logs the user out,
        // bringing reports to 2.
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(0, 2, 0));
        confirmLatestPrompt();
        assertFalse(loggedIn());
        assertEquals(2, YSDKApi.reportedInstructions.size());
    }

    @Test
    public void webPopupLoadsUrlAndLogsOutOnModalClose() {
        // Type 3 opens a popup whose web view loads the instruction URL. Closing it logs out only
        // when modal is 1, so loggedIn is true after the modal 0 round and false after the modal 1
        // round.
        for (int modal : new int[]{0, 1}) {
            YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(0, 3, modal));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            WebView webView = popup.getContentView().findViewById(id("pop_window_webview"));
            assertEquals("https://example.com/notice", shadowOf(webView).getLastLoadedUrl());
            popup.getContentView().findViewById(id("pop_window_close")).performClick();
            assertFalse(popup.isShowing());
            assertEquals(modal == 0, loggedIn());
        }
        // Each popup counts as one report, so the two rounds give two.
        assertEquals(2, YSDKApi.reportedInstructions.size());
    }

    @Test
    public void crashTextAndScreenCapture() {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The crash text must contain today's date in yyyy-MM-dd form and the extra crash data
        // must be null. The captured image must match the display's pixel width and height.
        assertTrue(YSDKApi.buglyListener.OnCrashExtMessageNotify().contains(date));
        assertNull(YSDKApi.buglyListener.OnCrashExtDataNotify());
        Bitmap picture = YSDKApi.screenCapturer.caputureImage();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, picture.getWidth());
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, picture.getHeight());
    }
}
