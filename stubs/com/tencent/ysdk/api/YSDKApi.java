// Stand-in for Tencent YSDK (not the real SDK, which no registry serves): only what this project calls.
// Sign-in keeps one login record in memory; billing answers unpaid unless a test sets payAnswer.
// Listeners (the last pay listener too), the capturer and what the project hands in are kept in public fields for tests.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

public class YSDKApi {
    public static String mainActivity;
    public static boolean debugIconShown;
    public static boolean antiAddictTiming;
    public static int lastActivityRequestCode;
    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static IScreenImageCapturer screenCapturer;
    public static AntiAddictListener antiAddictListener;
    public static final List<AntiAddictRet> reportedInstructions = new ArrayList<AntiAddictRet>();
    /** zone id, amount and ext info of the last recharge, and its icon bytes. */
    public static String[] lastRecharge;
    public static byte[] lastRechargeIcon;
    public static PayListener lastPayListener;
    /** The answer of the next recharges; null answers unpaid (cancelled). */
    public static PayRet payAnswer;
    private static UserLoginRet record;

    /** Nothing to set up: the stand-in's state lives in these fields. */
    public static void init(boolean isDebug) {
    }

    public static void setMainActivity(String activityName) {
        mainActivity = activityName;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void showDebugIcon(Activity activity) {
        debugIconShown = true;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastActivityRequestCode = requestCode;
    }

    public static void setAntiAddictGameStart() {
        antiAddictTiming = true;
    }

    public static void setAntiAddictGameEnd() {
        antiAddictTiming = false;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        screenCapturer = capturer;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        reportedInstructions.add(ret);
    }

    /** The record stays in memory, so there is nothing to restore. */
    public static void autoLogin() {
    }

    /** Signs in on the platform: a new record with fresh ids and that platform's tokens. */
    public static void login(ePlatform platform) {
        // Real YSDK hands the sign-in to the QQ or WeChat app and reports it later through
        // OnLoginNotify; this stub builds the record at once from random ids and notifies before
        // returning, and only when a listener is already set.
        UserLoginRet ret = new UserLoginRet();
        long now = System.currentTimeMillis() / 1000;
        ret.platform = platform.val();
        ret.open_id = UUID.randomUUID().toString().replace("-", "");
        ret.nick_name = platform.name() + "_" + ret.open_id.substring(0, 6);
        ret.pf = "desktop_m_" + platform.name().toLowerCase();
        ret.pf_key = UUID.randomUUID().toString();
        ret.create_timestamp = now;
        ret.update_timestamp = now;
        int[] types = platform == ePlatform.QQ ? new int[]{1, 2} : platform == ePlatform.WX ? new int[]{3, 4} : new int[]{5};
        for (int type : types) {
            ret.token.add(new UserToken(type, UUID.randomUUID().toString(), now + 7200));
        }
        record = ret;
        if (userListener != null) {
            UserLoginRet notify = new UserLoginRet();
            getLoginRecord(notify);
            userListener.OnLoginNotify(notify);
        }
    }

    /** Copies the record; without one, ret and flag are 3100 (not logged in). */
    public static void getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.ret = 1;
            ret.flag = 3100;
            ret.msg = "not logged in";
            return;
        }
        ret.ret = 0;
        ret.flag = 0;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.nick_name = record.nick_name;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        ret.create_timestamp = record.create_timestamp;
        ret.update_timestamp = record.update_timestamp;
        ret.token = new Vector<UserToken>(record.token);
    }

    public static void logout() {
        record = null;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExtInfo, final PayListener listener) {
        lastRecharge = new String[]{zoneId, saveValue, ysdkExtInfo};
        lastRechargeIcon = resData;
        lastPayListener = listener;
        PayRet answer = payAnswer;
        // Real YSDK shows its payment screen first; this stub shows nothing and posts the answer
        // to the main looper for the listener passed in.
        if (answer == null) {
            answer = new PayRet();
            answer.payState = -1;
        }
        final PayRet ret = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }
}
