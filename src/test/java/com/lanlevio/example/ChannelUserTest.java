/*
 * Exercises the channel user plugin that runs on Tencent YSDK, from the picker dialog through
 * login results, logout, wakeup, role reports and exit. Each test calls start() from the base
 * class, then drives the plugin either through its picker buttons or by feeding YSDKApi's saved
 * userListener directly. It then checks what reached the activity (its token and the received
 * result strings), the static fields YSDKApi records and the forms the local server got. The login
 * record, listeners and flags live in YSDKApi's static fields, which carry over between rounds of
 * one test, so each loop first puts the record in the state its round needs.
 */
package com.lanlevio.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;

import com.lanlevio.game.LoginDialog2;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class ChannelUserTest extends GameTestBase {

    private YZXUserPlugin user() {
        return YZXSDK.getInstance().getUser();
    }

    /**
     * Gives null once no fragment is tagged "LoginDialog", which is how the tests check that a
     * login closed the picker.
     */
    private DialogFragment picker() {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("LoginDialog");
    }

    /**
     * Advances the main looper 400 ms before looking the picker up, the same wait StartTest uses
     * before the picker is expected to show; picker() must not be null here or the click throws.
     * idle(0) then runs what the click posted without moving the clock.
     */
    private void loginThroughPicker(String button) {
        idle(400);
        picker().getDialog().findViewById(id(button)).performClick();
        idle(0);
    }

    @Test
    public void initSetsUpYsdkAndActivityHooks() throws Exception {
        start();
        assertEquals("com.lanlevio.example.MainActivity", YSDKApi.mainActivity);
        assertNotNull(YSDKApi.userListener);
        assertNotNull(YSDKApi.antiAddictListener);
        assertFalse(YSDKApi.debugIconShown);
        // YSDK_TEST is changed only after start(), so the icon is expected to appear on the next
        // resume, not at startup.
        metaData().putString("YSDK_TEST", "yzx_true");
        controller.pause().resume();
        assertTrue(YSDKApi.debugIconShown);
        YZXSDK.getInstance().onActivityResult(7, 0, null);
        assertEquals(7, YSDKApi.lastActivityRequestCode);
        // Set by hand so the destroy path is seen to turn it off.
        YSDKApi.antiAddictTiming = true;
        controller.pause().stop().destroy();
        assertFalse(YSDKApi.antiAddictTiming);
    }

    @Test
    public void pickerButtonsStartTheirLoginAndGiveTheToken() throws Exception {
        start();
        // Each row is the picker button, the platform code expected in the token's extension and a
        // token key it must carry; for example "login_yk" gives platform "3" and Token_GUEST_PAY.
        String[][] cases = {{"login_qq", "1", "Token_QQ_Pay"}, {"login_wx", "2", "Token_WX_Access"},
                {"login_yk", "3", "Token_GUEST_PAY"}};
        for (String[] c : cases) {
            // From the second round a token exists; clearing the YSDK record and calling login()
            // again is expected to bring the picker back for the next button.
            if (activity.token != null) {
                YSDKApi.logout();
                user().login();
            }
            loginThroughPicker(c[0]);
            assertNull(picker());
            JSONObject extension = new JSONObject(activity.token.getExtension());
            assertEquals(c[1], extension.getString("platform"));
            assertTrue(extension.has(c[2]) && extension.has("pf") && extension.has("pf_key"));
            assertEquals(extension.getString("open_id"), activity.token.getSdkUserID());
            // Picker logins are expected to give an empty username, while a stored record gives
            // its nickname (see storedRecordLogsInWithNickname).
            assertEquals("", activity.token.getSdkUsername());
            assertTrue(YSDKApi.antiAddictTiming);
        }
        // Clears the record again, then checks the plain LoginDialog2 path: its guest button
        // closes the dialog and gives platform "3".
        YSDKApi.logout();
        LoginDialog2 utilityDialog = new LoginDialog2(activity);
        utilityDialog.show();
        utilityDialog.findViewById(id("login_yk")).performClick();
        idle(0);
        assertFalse(utilityDialog.isShowing());
        assertEquals("3", new JSONObject(activity.token.getExtension()).getString("platform"));
    }

    @Test
    public void storedRecordLogsInWithNickname() throws Exception {
        // userListener is still null from the reset, so this login only stores the record; start()
        // is then expected to use it without showing the picker.
        YSDKApi.login(ePlatform.WX);
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        start();
        idle(400);
        assertNull(picker());
        assertEquals(record.open_id, activity.token.getSdkUserID());
        assertEquals(record.nick_name, activity.token.getSdkUsername());
        // A WX record carries token types 3 and 4, and the extension is expected to hold
        // Token_WX_Refresh.
        assertTrue(new JSONObject(activity.token.getExtension()).has("Token_WX_Refresh"));
    }

    @Test
    public void loginFailureFlagsToastReportAndLogOut() {
        start();
        // Each row is the failure flag, the message expected after "onResult 5" (null when nothing
        // is sent) and whether the record is expected to be cleared; 3103 sends the same message
        // as 3101 yet keeps the player logged in.
        Object[][] cases = {{1001, "用户取消授权，请重试", true}, {1004, null, true}, {2001, null, true},
                {3101, "您的账号没有进行实名认证，请重试", true}, {3103, "您的账号没有进行实名认证，请重试", false}};
        for (Object[] c : cases) {
            // Logging in first makes loggedIn() true, and with the listener set it also notifies
            // success, so received is cleared after it to count only the failure's results.
            YSDKApi.login(ePlatform.QQ);
            activity.received.clear();
            UserLoginRet ret = new UserLoginRet();
            ret.flag = (Integer) c[0];
            YSDKApi.userListener.OnLoginNotify(ret);
            idle(0);
            assertNotNull(ShadowToast.getTextOfLatestToast());
            assertEquals(c[1] == null ? List.of() : List.of("onResult 5 " + c[1]), activity.received);
            assertEquals(!(Boolean) c[2], loggedIn());
        }
        // No new login here: the record left by the 3103 round is still held, so 3105 is seen to
        // log the game out.
        UserLoginRet expired = new UserLoginRet();
        expired.flag = 3105;
        YSDKApi.userListener.OnLoginNotify(expired);
        assertTrue(activity.received.contains("onLogout"));
    }

    @Test
    public void logoutAndSwitchReachTheGameOnlyAfterLogin() {
        start();
        // Before any login, logout is expected not to reach the game.
        user().logout();
        assertFalse(activity.received.contains("onLogout"));
        loginThroughPicker("login_qq");
        user().switchLogin();
        assertFalse(loggedIn());
        assertEquals("onLogout", activity.received.get(activity.received.size() - 1));
    }

    @Test
    public void wakeupLogsOutExceptFlag3302() {
        start();
        // A fresh login each round means only flag 3302 leaves the record in place; even an
        // unknown flag such as 9999 clears it.
        for (int flag : new int[]{3301, 3302, 3303, 9999}) {
            YSDKApi.login(ePlatform.QQ);
            WakeupRet wakeup = new WakeupRet();
            wakeup.flag = flag;
            YSDKApi.userListener.OnWakeupNotify(wakeup);
            assertEquals(flag == 3302, loggedIn());
        }
    }

    @Test
    public void submitNeedsAllSixFields() throws Exception {
        start();
        YZXAnalyticsParams params = new YZXAnalyticsParams();
        params.setRoleid("r1");
        params.setRolename("hero");
        params.setServerid("s1");
        params.setServername("one");
        params.setRolelevel("9");
        // Without a type, five fields are not enough and nothing is sent; had this call sent a
        // form, the size check below would see 2.
        user().submitExtraData(params);
        params.setType("enterServer");
        user().submitExtraData(params);
        // The request goes out from an HTTP thread, so await polls instead of a single idle.
        assertTrue(await(() -> server.received.containsKey("/role")));
        List<Map<String, String>> roles = server.received.get("/role");
        assertEquals(1, roles.size());
        assertEquals("enterServer", roles.get(0).get("type"));
        assertEquals("hero", roles.get(0).get("rolename"));
    }

    @Test
    public void exitConfirmGivesResult40() {
        start();
        user().exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming exit is expected to give result 40.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.received.contains("onResult 40"));
    }
}
