/*
 * Exercises the fallback DefaultUser plugin, chosen when YZX_PLUGIN_1 is missing from the
 * metadata, and the OAID singleton YZXOaid. Its @Before runs after the base class's, so the meta
 * entry is gone before any test calls start(). Login goes through the latest AlertDialog: loginAs
 * types an account into its text field, picks an anti-addiction status by list position and
 * confirms. The other tests check result strings, toasts and timed results on the main looper, and
 * the last one swaps in GameOaid through the YZX_PLUGIN_4 entry.
 */
package com.lanlevio.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.widget.EditText;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidCallback;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidPlugin;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.lanlevio.platfrom.imlp.user.DefaultUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DefaultUserTest extends GameTestBase {

    @Before
    public void noUserPluginNamed() throws Exception {
        metaData().remove("YZX_PLUGIN_1");
    }

    private YZXUserPlugin user() {
        return YZXSDK.getInstance().getUser();
    }

    /**
     * Expects the latest AlertDialog to hold an EditText and a list; status is the list position,
     * so loginAs("player7", 1) gives a token whose anti-addiction status is 1.
     */
    private void loginAs(String account, int status) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        shadowOf(dialog).clickOnItem(status);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void initAndLoginThroughTheDialog() throws Exception {
        start();
        assertTrue(user() instanceof DefaultUser);
        // init is expected to report result 1 before any login.
        assertEquals("onResult 1", activity.received.get(0));
        loginAs("player7", 1);
        assertEquals("player7", activity.token.getSdkUserID());
        assertEquals(1, activity.token.getAntiAddictionStatus());
        // With isToggleServer absent from the metadata the extension says true; after it is set to
        // "TRUE" the next login says false.
        assertEquals("{\"isToggleServer\":true}", activity.token.getExtension());
        metaData().putString("isToggleServer", "TRUE");
        user().login();
        loginAs("player8", 0);
        assertEquals("{\"isToggleServer\":false}", activity.token.getExtension());
    }

    @Test
    public void accountCallsGiveTheirResultsAndToasts() {
        start();
        user().switchLogin();
        // switchLogin is expected to log in at once with a fixed id, without the dialog.
        assertEquals("2105c4a9fb441eaed10da29ad2eda4ae", activity.token.getSdkUserID());
        assertTrue(user().showAccountCenter());
        assertEquals("调用[个人中心]接口成功", ShadowToast.getTextOfLatestToast());
        user().logout();
        assertTrue(activity.received.contains("onLogout"));
        assertEquals("调用[登出接口]接口成功", ShadowToast.getTextOfLatestToast());
        user().exit();
        assertTrue(activity.received.contains("onResult 40"));
        user().postGiftCode("code");
        assertEquals("调用[上传礼包兑换码]接口成功", ShadowToast.getTextOfLatestToast());
        user().queryProducts();
        assertEquals("调用[商品查询]接口成功", ShadowToast.getTextOfLatestToast());
        // Clearing the toast count shows that each of the two calls gives exactly one toast.
        ShadowToast.reset();
        user().realNameRegister();
        user().queryAntiAddiction();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void submitNeedsAnOpenid() throws Exception {
        start();
        YZXAnalyticsParams params = new YZXAnalyticsParams();
        params.setRoleid("r1");
        // Without an openid only a toast is shown and no form is sent; the single /role form below
        // comes from the second call.
        user().submitExtraData(params);
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        params.setOpenid("player7");
        user().submitExtraData(params);
        assertTrue(await(() -> server.received.containsKey("/role")));
        assertEquals(1, server.received.get("/role").size());
        assertEquals("player7", server.received.get("/role").get(0).get("openid"));
    }

    @Test
    public void gmStoreCheck() {
        start();
        // "{}" is expected to post result 47 exactly 5000 ms later: at 4999 ms it has not arrived,
        // and one more ms brings it.
        user().checkOrShowGMStore("{}");
        assertEquals("调用[是否显示商城]接口成功,默认为显示,5秒后返回结果", ShadowToast.getTextOfLatestToast());
        idle(4999);
        assertFalse(activity.received.get(activity.received.size() - 1).startsWith("onResult 47"));
        idle(1);
        assertEquals("onResult 47 {\"isOpen\":true,\"showNotification\":false,\"type\":\"isShowGMIcon\"}",
                activity.received.get(activity.received.size() - 1));
        user().checkOrShowGMStore("{\"type\":\"GMStore\"}");
        assertEquals("调用[显示商城]接口成功", ShadowToast.getTextOfLatestToast());
        int results = activity.received.size();
        // Input that is not JSON is expected to give no result, even after 6000 ms.
        user().checkOrShowGMStore("not json");
        idle(6000);
        assertEquals(results, activity.received.size());
    }

    /** A game's own OAID plugin, named to the factory as type 4. */
    public static class GameOaid implements YZXOaidPlugin {
        public void init(Application application) {
        }

        /**
         * Answers through the callback at once, on the caller's thread.
         */
        public void getOaid(YZXOaidCallback oaidCallback) {
            oaidCallback.onOaid(getOaid());
        }

        public String getOaid() {
            return "game-oaid";
        }
    }

    @Test
    public void oaidFromTheBuiltInOrNamedPlugin() throws Exception {
        List<String> given = new ArrayList<>();
        // Before start() nothing has set the OAID up: getOaid gives "" and the callback is not
        // called.
        YZXOaid.getInstance().getOaid(given::add);
        assertEquals("", YZXOaid.getInstance().getOaid());
        assertTrue(given.isEmpty());
        // The built-in plugin is expected to answer with ANDROID_ID, so it is set before start().
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        start();
        YZXOaid.getInstance().getOaid(given::add);
        assertEquals(List.of("a1b2c3"), given);
        assertEquals("a1b2c3", YZXOaid.getInstance().getOaid());
        // setOaid overrides what the plugin gave.
        YZXOaid.getInstance().setOaid("set-oaid");
        assertEquals("set-oaid", YZXOaid.getInstance().getOaid());

        // Dropping the singleton makes the next getInstance() build a new one, which is expected
        // to read YZX_PLUGIN_4 and use GameOaid.
        YZXOaid.instance = null;
        metaData().putString("YZX_PLUGIN_4", GameOaid.class.getName());
        YZXOaid.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals("game-oaid", YZXOaid.getInstance().getOaid());
    }
}
