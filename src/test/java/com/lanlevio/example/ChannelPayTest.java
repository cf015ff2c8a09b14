/*
 * Runs the game's pay flow against the test server. Each test checks what reaches /order and
 * /txOrder, what the recharge call receives, and which result codes the activity records. Each
 * test starts after a channel login, with the login record captured in record. The private static
 * lastClickTime is first set to 0 by reflection, so each test's first pay call starts from a
 * cleared click time.
 */
package com.lanlevio.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.lanlevio.game.SDKUtils;
import com.lanlevio.game.utils.PayUtils;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelPayTest extends GameTestBase {
    /**
     * Filled by getLoginRecord after the login, then compared with the form fields sent with the
     * order.
     */
    private final UserLoginRet record = new UserLoginRet();

    @Before
    public void loggedInWithQQ() throws Exception {
        Field lastClickTime = SDKUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0);
        YSDKApi.login(ePlatform.QQ);
        YSDKApi.getLoginRecord(record);
        start();
    }

    /**
     * Fixed order used by every test; serverId s1 and cpOrderId cp1 reappear in the expected
     * recharge arguments.
     */
    private static YZXPayParams order() {
        YZXPayParams order = new YZXPayParams();
        order.setServerId("s1");
        order.setCpOrderId("cp1");
        order.setProductName("60 yuanbao");
        order.setPrice(65);
        order.setBuyNum(1);
        return order;
    }

    @Test
    public void payOrdersOnceThenRechargesAndReportsUnpaid() throws Exception {
        SDKUtils.getInstance().pay(order());
        Thread.sleep(5); // a tap in the same millisecond counts as a new one
        // Two taps must still produce only one /order request.
        SDKUtils.getInstance().pay(order());
        assertTrue(await(() -> YSDKApi.lastRecharge != null));
        assertEquals(1, server.received.get("/order").size());
        Map<String, String> form = server.received.get("/order").get(0);
        assertEquals(record.open_id, form.get("qqopenid"));
        assertEquals(record.token.get(1).value, form.get("qqopenkey"));
        assertEquals("kp_actoken", form.get("qqsessiontype"));
        assertEquals("s1", form.get("qqzoneid"));
        // With price 65 the recharge expects "6" as its middle argument, between the server id and
        // the cp order id.
        assertArrayEquals(new String[]{"s1", "6", "cp1"}, YSDKApi.lastRecharge);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(YSDKApi.lastRechargeIcon, 4));
        // The stand-in answers unpaid (cancelled): the status is reported and the game gets 11.
        assertTrue(await(() -> activity.received.contains("onResult 10")));
        // The entry two from the end must be onResult 11.
        assertEquals("onResult 11", activity.received.get(activity.received.size() - 2));
        Map<String, String> report = server.received.get("/txOrder").get(0);
        assertEquals("YZX1", report.get("orderNum"));
        assertEquals("1001", report.get("channelid"));
        assertEquals("2001", report.get("gameid"));
    }

    @Test
    public void paidOrderShowsSuccessWithoutRecharge() throws Exception {
        // When the server answers with status 1, the flow shows the success dialog and never
        // starts a recharge.
        server.orderStatus = 1;
        SDKUtils.getInstance().pay(order());
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(YSDKApi.lastRecharge);
    }

    @Test
    public void unreachableServerGivesResult11() throws Exception {
        // Stopping the server first makes the order request fail, so the game gets 11 and no
        // recharge starts.
        server.stop();
        SDKUtils.getInstance().pay(order());
        assertTrue(await(() -> activity.received.contains("onResult 11")));
        assertNull(YSDKApi.lastRecharge);
    }

    @Test
    public void payNotifyMapsToResults() throws Exception {
        SDKUtils.getInstance().pay(order());
        assertTrue(await(() -> YSDKApi.lastPayListener != null));
        // Each row holds ret, payState and flag, then the result codes the game must record in
        // order. For example, {0, 0, 0, 10, 33} expects onResult 10, then onResult 33, and nothing
        // else.
        int[][] cases = {{0, 0, 0, 10, 33}, {0, 1, 0, 33}, {0, 5, 0, 11}, {1, 0, 4001, 33}, {1, 0, 4002, 11}};
        for (int[] c : cases) {
            activity.received.clear();
            PayRet ret = new PayRet();
            ret.ret = c[0];
            ret.payState = c[1];
            ret.flag = c[2];
            YSDKApi.lastPayListener.OnPayNotify(ret);
            // Expected codes start at index 3, so row entry i maps to received position i - 3.
            for (int i = 3; i < c.length; i++) {
                assertEquals("onResult " + c[i], activity.received.get(i - 3));
            }
            // The size check rejects any result beyond the expected ones.
            assertEquals(c.length - 3, activity.received.size());
        }
    }

    @Test
    public void payStatusReportToastsByStatus() throws Exception {
        // Each row pairs the txOrder status the server returns with the toast text expected;
        // status 0 and a null status both expect no toast.
        Object[][] cases = {{1, "扣费成功"}, {2, "扣费扣费失败，请稍后再试！成功"}, {0, null}, {null, null}};
        for (Object[] c : cases) {
            ShadowToast.reset();
            activity.received.clear();
            server.txOrderStatus = (Integer) c[0];
            PayUtils.sendpayStatue(new HashMap<String, Object>());
            assertTrue(await(() -> !activity.received.isEmpty()));
            // Whatever the status, the game records exactly one onResult 10.
            assertEquals(List.of("onResult 10"), activity.received);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
