/*
 * Connects the game's YZXSDK platform layer to the YSDK library for login, logout, payment, crash
 * extras, screen capture and anti-addiction prompts. init configures YSDK and registers this
 * object as the YZXSDK init callback and as an activity lifecycle proxy; when initSuc fires, it
 * installs the YSDK listeners. A login result can be read back through letUserLogin or pushed
 * through OnLoginNotify. Either way it becomes an NTToken for YZXSDK and fills payInfoMap with the
 * credentials that pay later sends with each order. The isReturnLogin flag links the two paths:
 * letUserLogout passes a logout on to YZXSDK only while a successful login has left it set.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.immersiveicon.OnStateChangeListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;
import com.lanlevio.game.utils.PayUtils;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXExitDialogUtils;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.utils.ResourceUtil;
import com.lanlevio.platfrom.utils.SDKRes;
import com.lanlevio.platfrom.verify.NTToken;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The instance from getInstance is also the object handed to YZXSDK as init callback, so initSuc
 * and every listener it installs update this same object's payInfoMap and flags.
 */
public class SDKUtils implements YZXSDKInitCallback {
    /**
     * Written only by getInstance in the shown code; the field is public, so code elsewhere can
     * also replace it.
     */
    public static SDKUtils instance;
    // 记录平台
    protected static int platform = ePlatform.None.val();
    /**
     * Shared payment context: the login paths write the open id, pf, pf key, session type, session
     * id and open key, and pay adds the zone id and the order number. pay reads the credentials
     * into each order, and the whole map goes to PayUtils.sendpayStatue when a payment succeeds or
     * is cancelled.
     */
    private Map<String, Object> payInfoMap = new HashMap<String, Object>();
    /**
     * True only after a successful login. letUserLogout checks it to decide whether YZXSDK hears
     * about the logout, and the failure branches clear it so that a failed login is not reported
     * as a logout.
     */
    boolean isReturnLogin;
    /**
     * Starts true and is cleared by the first login call, so autoLogin is requested at most once
     * per instance.
     */
    boolean isAuto = true;
    /**
     * Minimum gap in milliseconds between two accepted pay calls, used by isFastDoubleClick.
     */
    private final long DELAY_TIME = 1000;
    /**
     * Static, so the throttle window is shared by every SDKUtils instance. It is updated only when
     * a call is accepted.
     */
    private static long lastClickTime;

    /**
     * Creates the instance lazily on first use. The second null check inside the lock stops two
     * threads that both saw null from each constructing one.
     */
    public static SDKUtils getInstance() {
        if (instance == null) {
            synchronized (SDKUtils.class) {
                if (instance == null) {
                    instance = new SDKUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Resolves the activity from YZXSDK on every call instead of caching it, so dialogs, resources
     * and captures use whichever activity YZXSDK holds at that moment.
     */
    public Activity getActivity() {
        return YZXSDK.getInstance().getActivity();
    }

    /**
     * Must run before login or pay. It sets the YSDK main activity from the MAIN_ACTIVITY
     * metadata, turns anti-addiction logging off, and hooks this object into YZXSDK's init
     * callback and activity lifecycle.
     */
    public void init() {
        YSDKApi.init(false);
        YSDKApi.setMainActivity(YZXSDK.getInstance().getMetaData(getActivity(), "MAIN_ACTIVITY"));
        //防沉迷日志开关
        YSDKApi.setAntiAddictLogEnable(false);
        // Registering here is what later triggers initSuc, where the user, pay-related, crash,
        // capture, share and anti-addiction listeners are installed.
        YZXSDK.setinitCallback(this);
        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp() {
            @Override
            public void onResume() {
                super.onResume();
                // The debug icon appears on each resume, but only when the YSDK_TEST metadata
                // equals exactly "yzx_true"; any other value skips it.
                if (YZXSDK.getInstance().getMetaData("YSDK_TEST").equals("yzx_true")) {
                    YSDKApi.showDebugIcon(SDKUtils.this.getActivity());
                }
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
            }

            // Ending the anti-addiction timer here pairs with the setAntiAddictGameStart calls
            // made after each successful login.
            @Override
            public void onDestroy() {
                super.onDestroy();
                // 游戏退出时调用
                YSDKApi.setAntiAddictGameEnd();
                Log.e("YSDK - 防沉迷", "防沉迷游戏结束，结束计时");
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                System.out.println("onActivityResult");
                YSDKApi.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * The first call asks YSDK to auto-login. It then reads the stored login record right away and
     * branches on its platform. QQ and WX both go through letUserLogin. With no record, the game's
     * own login UI opens after 400 ms. Any other platform value does nothing here.
     */
    public void login() {
        if (isAuto) {
            YSDKApi.autoLogin();
            isAuto = false;
        }
        ePlatform platfrom = getPlatform();
        System.out.println("YZXYSDKApi 开始登陆:" + platfrom);
        if (ePlatform.QQ == platfrom) {
            letUserLogin();
        } else if (ePlatform.WX == platfrom) {
            letUserLogin();
        } else if (ePlatform.None == platfrom) {
            // The no-argument Handler binds to the calling thread's Looper, so login must be
            // called from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    LoginUtils.yyLogin(getActivity());
                }
            }, 400);
        }
    }

    /**
     * 获取平台
     *
     * @return 平台
     */
    public ePlatform getPlatform() {
        // Reads YSDK's stored login record into a fresh UserLoginRet. Only a record with flag 0
        // counts; any other flag reports None, which sends login to the game's own login UI.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        if (ret.flag == 0) {
            return ePlatform.getEnum(ret.platform);
        }
        return ePlatform.None;
    }

    public void logout() {
        // Same effect as switchAccount: YSDK logs out, and YZXSDK is told only if a login had
        // succeeded.
        letUserLogout();
    }

    public void switchAccount() {
        //切换账号
        letUserLogout();
    }

    public void submit(YZXAnalyticsParams yzxAnalyticsParams) {
        // The data is silently dropped if any of the six role and server fields is null or empty;
        // nothing is reported back to the caller.
        if (TextUtils.isEmpty(yzxAnalyticsParams.getRoleid())
                || TextUtils.isEmpty(yzxAnalyticsParams.getRolename())
                || TextUtils.isEmpty(yzxAnalyticsParams.getServerid())
                || TextUtils.isEmpty(yzxAnalyticsParams.getServername())
                || TextUtils.isEmpty(yzxAnalyticsParams.getRolelevel())
                || TextUtils.isEmpty(yzxAnalyticsParams.getType())
                ) {
            return;
        }
        YZXSDK.getInstance().submitInfo(yzxAnalyticsParams);
    }

    public void exit() {
        // Hands exit entirely to YZXSDK's exit dialog; no YSDK state is touched here.
        YZXSDK.getInstance().toExitWithUI();
    }

    /**
     * A call made within 1000 ms of the last accepted call is rejected. For example, with an
     * accepted call at t=5000, a call at t=5300 gives timeD=300, is rejected, and leaves
     * lastClickTime at 5000. A call at t=6100 gives 1100, is accepted, and moves the mark to 6100.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The lower bound lets a call in the same millisecond (timeD 0), or after the clock moves
        // backwards (negative timeD), pass as a fresh call.
        if (0 < timeD && timeD < DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void pay(final YZXPayParams order) {
        // Rejected calls return without any callback, so the caller gets no pay result for them.
        if (isFastDoubleClick()) {
            return;
        }
        // paramsMap goes to YZXSDK with the order. The zone id is written both here and into
        // payInfoMap, so the later status report carries it too.
        Map<String, Object> paramsMap = new HashMap<>();

        // 充值参数
        payInfoMap.put("qqzoneid", order.getServerId());// 必填，用户角色所在大区
        // Before any login fills payInfoMap, String.valueOf(null) makes each of these fields the text
        // "null".
        paramsMap.put("qqopenid", String.valueOf(payInfoMap.get("qqopenid")));// 登录成功后可以获得
        paramsMap.put("qqopenkey", String.valueOf(payInfoMap.get("qqopenkey")));  // 登录成功后可以获得
        paramsMap.put("qqpf", String.valueOf(payInfoMap.get("qqpf")));// 登录成功后可以获得
        paramsMap.put("qqpfkey", String.valueOf(payInfoMap.get("qqpfkey"))); // 登录成功后可以获得
        paramsMap.put("qqsessiontype", String.valueOf(payInfoMap.get("qqsessiontype"))); // 登录成功后可以获得
        paramsMap.put("qqsessionid", String.valueOf(payInfoMap.get("qqsessionid"))); // 登录成功后可以获得
        paramsMap.put("qqzoneid", order.getServerId()); // 必填，用户角色所在大区
        // YZXSDK creates the order and calls back. Only then does the YSDK recharge start, using
        // the order data returned in the callback.
        YZXSDK.getInstance().onPayOrder(order, paramsMap, new YZXPayOrderCallback() {
            public void order(YZXPayParams order) {
                // Status 1 shows the success dialog and stops, so no YSDK recharge is started for
                // that order.
                if (order.getStatus() == 1) {
                    YZXExitDialogUtils.showSuc(getActivity());
                    return;
                }
                // Stored before the recharge starts, so the status report sent from OnPayNotify
                // carries this order's number.
                payInfoMap.put("orderNum", order.onPayOrderID());
                String orderid = order.getCpOrderId();
                String zoneId = order.getServerId();
                System.out.println("zoneId:" + zoneId);

                PayItem item = new PayItem();
                item.id = "id1";
                item.name = order.getProductName();
                item.desc = orderid;

                // The YZXSDK price is divided by 10 before it is sent as the recharge amount; for
                // example, 600 becomes 60.
                item.price = order.getPrice() / 10;

                item.num = order.getBuyNum();

                // The recharge icon is decoded from the sample_yuanbao drawable and re-encoded as
                // PNG. PNG is lossless, so the quality argument of 100 has no effect on the
                // output.
                Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), ResourceUtil.getDrawableId(getActivity(), "sample_yuanbao"));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] appResData = baos.toByteArray();
                // The recharge receives the zone id, the scaled price as a string, the icon bytes
                // and the CP order id as its extra data. The other PayItem fields are not passed
                // into this call.
                YSDKApi.recharge(zoneId, String.valueOf(item.price), false, appResData, orderid, new PayListener() {

                    @Override
                    public void OnPayNotify(PayRet ret) {
                        // A ret of 0 means the result is read from payState. Any other ret is
                        // mapped through flag instead, where 4001 reports the same as the
                        // in-between state and every other flag reports as a failure.
                        if (ret.ret == 0) {
                            switch (ret.payState) {
                                // 0 标识支付成功
                                case 0:
                                    // Success and cancel send the payInfoMap status report before
                                    // notifying YZXSDK. The in-between state and any unknown
                                    // payState only notify YZXSDK.
                                    PayUtils.sendpayStatue(payInfoMap);// 发送充值状态
                                    YZXSDK.getInstance().onResult(10);
                                    YZXSDK.getInstance().onResult(33);
                                    break;
                                // -1 标识支付取消
                                case -1:
                                    PayUtils.sendpayStatue(payInfoMap);// 发送充值状态
                                    YZXSDK.getInstance().onResult(11);
                                    break;
                                // 1 标识支付中间状态
                                case 1:
                                    YZXSDK.getInstance().onResult(33);
                                    break;

                                default:
                                    YZXSDK.getInstance().onResult(11);
                                    break;
                            }
                        } else {
                            switch (ret.flag) {
                                case 4001:
                                    YZXSDK.getInstance().onResult(33);
                                    break;
                                case 4002:
                                    YZXSDK.getInstance().onResult(11);
                                    break;
                                default:
                                    YZXSDK.getInstance().onResult(11);
                                    break;
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * YSDK is always logged out, but YZXSDK.onLogout fires only while isReturnLogin is true. The
     * flag itself is not cleared here.
     */
    public void letUserLogout() {
        YSDKApi.logout();
        if (isReturnLogin) {
            YZXSDK.getInstance().onLogout();
        }
    }

    public void letUserLogin() {
        // Clearing the flag first means a failed record read below logs YSDK out without telling
        // YZXSDK of a logout.
        isReturnLogin = false;
        UserLoginRet ret = new UserLoginRet();
        System.out.println("letUserLogin:" + ret.ret);
        System.out.println("letUserLogin:" + 0);
        // Fills ret from YSDK's stored record without waiting for a callback, so the result
        // reflects the last completed login.
        YSDKApi.getLoginRecord(ret);// 获得登录信息和token信息
        if (ret.ret != 0) {
            letUserLogout();
            System.out.println("letUserLogout:");
            return;
        }
        // Mirrors the flag 0 branch of OnLoginNotify, except that here the NTToken username is the
        // nick name.
        if (ret.flag == 0) {
            // 用户MSDK登录成功
            Map<String, Object> loginInfoMap = new HashMap<String, Object>();
            loginInfoMap.put("create_timestamp", ret.create_timestamp);// qq或微信实名注册的时间戳
            loginInfoMap.put("nick_name", ret.nick_name);// qq或微信实名注册的用户昵称
            loginInfoMap.put("open_id", ret.open_id);// 用户id，可根据该id获取用户昵称，头像等信息
            loginInfoMap.put("pf", ret.pf);// 平台相关信息
            loginInfoMap.put("pf_key", ret.pf_key);// 平台相关信息
            loginInfoMap.put("platform", ret.platform);// 手Q：1; 微信: 2; 其它: 3
            // token信息是一个Vector
            // 其每个元素TokenRet格式如下：
            // 成员：type; 0: 无意义; 1: QQ access_token; 2: QQ pay_token; 3: 微信
            // access_token;
            // 4: 微信 refresh_token; 5: 游客登录 access_token;
            // value: 值
            // expiration：过期时间（时间戳，单位为s）
            loginInfoMap.put("token", ret.token);// token
            loginInfoMap.put("update_timestamp", ret.update_timestamp);// 登录时间戳
            Vector<UserToken> vector = ret.token;
            // Each token is stored under a key named from its type. Unknown types all share the
            // Token_Unkown key, so the last one wins. With an empty vector no token keys exist,
            // and the open key in payInfoMap becomes null.
            for (int i = 0; i < vector.size(); i++) {
                UserToken myToken = vector.get(i);
                String type = "";
                switch (myToken.type) {
                    case 1:
                        type = "Token_QQ_Access";// QQ access_token
                        break;
                    case 2:
                        type = "Token_QQ_Pay";// QQ pay_token
                        break;
                    case 3:
                        type = "Token_WX_Access";// 微信 access_token
                        break;
                    case 4:
                        type = "Token_WX_Refresh";// 微信 refresh_token
                        break;
                    case 5:
                        type = "Token_GUEST_PAY";// 游客登录 access_token
                        break;
                    default:
                        type = "Token_Unkown";
                        break;
                }
                loginInfoMap.put(type, myToken.value);// 类型，值
                // expiration and type are overwritten on every pass, so after the loop they hold
                // the last token's values. For example, with tokens of type 1 and then type 2,
                // they end as type 2's.
                loginInfoMap.put("expiration", myToken.expiration);// 过期时间（时间戳，单位为s）
                loginInfoMap.put("type", myToken.type);// 类型，值
            }

            //qqopenid
            payInfoMap.put("qqopenid", loginInfoMap.get("open_id"));
            //qqpf
            payInfoMap.put("qqpf", loginInfoMap.get("pf"));
            //qqpfkey
            payInfoMap.put("qqpfkey", loginInfoMap.get("pf_key"));
            // Platform 1 uses the QQ pay token as the open key, and platform 2 uses the WeChat
            // access token. For any other platform the session type, ID and open key from an
            // earlier login remain in payInfoMap.
            if (ret.platform == 1) {
                //qqsessiontype
                payInfoMap.put("qqsessiontype", "kp_actoken");
                // qqsessionid
                payInfoMap.put("qqsessionid", "openid");
                //qqopenkey
                payInfoMap.put("qqopenkey", loginInfoMap.get("Token_QQ_Pay"));
            } else if (ret.platform == 2) {
                //qqsessiontype
                payInfoMap.put("qqsessiontype", "wc_actoken");
                // qqsessionid
                payInfoMap.put("qqsessionid", "hy_gameid");
                //qqopenkey
                payInfoMap.put("qqopenkey", loginInfoMap.get("Token_WX_Access"));
            }

            // The open id becomes the SDK user id, and the full loginInfoMap, including the raw
            // token vector, is serialised to JSON by GsonUtil as the extension.
            NTToken token = new NTToken();
            token.setSdkUsername(ret.nick_name);
            token.setSdkUserID(ret.open_id);
            token.setExtension(GsonUtil.GsonString(loginInfoMap));

            //打开防沉迷开关
            YZXSDK.getInstance().onLoginResult(token);
            YSDKApi.setAntiAddictGameStart();///进入游戏主界面时调用防沉迷计时, 游戏开关
            // Set only after YZXSDK has the login result and the anti-addiction timer has started,
            // so any later letUserLogout forwards the logout.
            isReturnLogin = true;
            Log.e("YSDK - 防沉迷", "防沉迷开始计时");
        } else {
            // A record whose flag is not 0 logs out. Because isReturnLogin was cleared above,
            // YZXSDK is not notified.
            letUserLogout();
        }

    }

    /**
     * 初始化成功返回
     */
    @Override
    public void initSuc() {
        // Catching here means an exception from onResult still lets every listener below be
        // registered.
        try {
            YZXSDK.getInstance().onResult(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // OnLoginNotify is the push counterpart of letUserLogin: flag 0 builds the same token and
        // pay data, and known failure flags show a message and log out.
        YSDKApi.setUserListener(new UserListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void OnLoginNotify(UserLoginRet ret) {
                System.out.println("OnLoginNotifyUserLoginRet:" + ret.flag);
                // Only flag 0 counts as success. Each failure case picks its own toast, and most
                // also send onResult 5 with the same text.
                switch (ret.flag) {
                    case 0:
                        // 用户MSDK登录成功
                        Map<String, Object> loginInfoMap = new HashMap<String, Object>();
                        loginInfoMap.put("create_timestamp", ret.create_timestamp);// qq或微信实名注册的时间戳
                        loginInfoMap.put("nick_name", ret.nick_name);// qq或微信实名注册的用户昵称
                        loginInfoMap.put("open_id", ret.open_id);// 用户id，可根据该id获取用户昵称，头像等信息
                        loginInfoMap.put("pf", ret.pf);// 平台相关信息
                        loginInfoMap.put("pf_key", ret.pf_key);// 平台相关信息
                        loginInfoMap.put("platform", ret.platform);// 手Q：1; 微信: 2; 其它: 3
                        // token信息是一个Vector
                        // 其每个元素TokenRet格式如下：
                        // 成员：type; 0: 无意义; 1: QQ access_token; 2: QQ pay_token; 3: 微信
                        // access_token;
                        // 4: 微信 refresh_token; 5: 游客登录 access_token;
                        // value: 值
                        // expiration：过期时间（时间戳，单位为s）
                        loginInfoMap.put("token", ret.token);// token
                        loginInfoMap.put("update_timestamp", ret.update_timestamp);// 登录时间戳
                        // Same token loop as in letUserLogin: the last token decides expiration
                        // and type, and duplicate key names keep the last value.
                        Vector<UserToken> vector = ret.token;
                        for (int i = 0; i < vector.size(); i++) {
                            UserToken myToken = vector.get(i);
                            String type = "";
                            switch (myToken.type) {
                                case 1:
                                    type = "Token_QQ_Access";// QQ access_token
                                    break;
                                case 2:
                                    type = "Token_QQ_Pay";// QQ pay_token
                                    break;
                                case 3:
                                    type = "Token_WX_Access";// 微信 access_token
                                    break;
                                case 4:
                                    type = "Token_WX_Refresh";// 微信 refresh_token
                                    break;
                                case 5:
                                    type = "Token_GUEST_PAY";// 游客登录 access_token
                                    break;
                                default:
                                    type = "Token_Unkown";
                                    break;
                            }
                            loginInfoMap.put(type, myToken.value);// 类型，值
                            loginInfoMap.put("expiration", myToken.expiration);// 过期时间（时间戳，单位为s）
                            loginInfoMap.put("type", myToken.type);// 类型，值
                        }

                        //qqopenid
                        payInfoMap.put("qqopenid", loginInfoMap.get("open_id"));
                        //qqpf
                        payInfoMap.put("qqpf", loginInfoMap.get("pf"));
                        //qqpfkey
                        payInfoMap.put("qqpfkey", loginInfoMap.get("pf_key"));
                        if (ret.platform == 1) {
                            //qqsessiontype
                            payInfoMap.put("qqsessiontype", "kp_actoken");
                            // qqsessionid
                            payInfoMap.put("qqsessionid", "openid");
                            //qqopenkey
                            payInfoMap.put("qqopenkey", loginInfoMap.get("Token_QQ_Pay"));
                        } else if (ret.platform == 2) {
                            //qqsessiontype
                            payInfoMap.put("qqsessiontype", "wc_actoken");
                            // qqsessionid
                            payInfoMap.put("qqsessionid", "hy_gameid");
                            //qqopenkey
                            payInfoMap.put("qqopenkey", loginInfoMap.get("Token_WX_Access"));
                        }

                        NTToken token = new NTToken();
                        // This path sends an empty username, while letUserLogin sends the nick
                        // name. The nick name still reaches YZXSDK inside the extension JSON.
                        token.setSdkUsername("");
                        token.setSdkUserID(ret.open_id);
                        token.setExtension(GsonUtil.GsonString(loginInfoMap));

                        //打开防沉迷开关
                        YZXSDK.getInstance().onLoginResult(token);
                        YSDKApi.setAntiAddictGameStart();///进入游戏主界面时调用防沉迷计时, 游戏开关
                        isReturnLogin = true;
                        break;
                    // Failure branches like this one clear isReturnLogin before logging out, so
                    // YZXSDK gets onResult 5 but not a logout event.
                    case 1001:
                        YZXSDK.getInstance().showToast("用户取消授权，请重试");
                        YZXSDK.getInstance().onResult(5, "用户取消授权，请重试");
                        isReturnLogin = false;
                        letUserLogout();
                        break;
                    case 1002:
                        YZXSDK.getInstance().showToast("QQ登录失败，请重试");
                        YZXSDK.getInstance().onResult(5, "QQ登录失败，请重试");
                        isReturnLogin = false;
                        letUserLogout();
                        break;
                    case 1003:
                        YZXSDK.getInstance().showToast("QQ登录异常，请重试");
                        YZXSDK.getInstance().onResult(5, "QQ登录异常，请重试");
                        isReturnLogin = false;
                        letUserLogout();
                        break;
                    // Flags 1004, 2000 and 2001 only show a toast and log out; no onResult is sent
                    // to YZXSDK for them.
                    case 1004:
                        YZXSDK.getInstance().showToast("手机未安装手Q，请安装后重试");
                        isReturnLogin = false;
                        letUserLogout();
                        break;
                    case 1005:
                        YZXSDK.getInstance().showToast("手机手Q版本太低，请升级后重试");
                        YZXSDK.getInstance().onResult(5, "手机手Q版本太低，请升级后重试");
                        isReturnLogin = false;
                        letUserLogout();
                        break;
                    case 2000:
                        YZXSDK.getInstance().showToast("手机未安装微信，请安装后重试");
                        isReturnLogin = false;
                        letUserLogout();
                        break;
                    case 2001:
                        YZXSDK.getInstance().showToast("手机微信版本太低，请升级后重试");
                        isReturnLogin = false;
                        letUserLogout();
                        break;
                    case 2002:
                        YZXSDK.getInstance().showToast("用户取消授权，请重试");
                        YZXSDK.getInstance().onResult(5, "用户取消授权，请重试");
                        isReturnLogin = false;
                        letUserLogout();
                        break;
                    case 2003:
                        YZXSDK.getInstance().showToast("用户拒绝了授权，请重试");
                        YZXSDK.getInstance().onResult(5, "用户拒绝了授权，请重试");
                        isReturnLogin = false;
                        letUserLogout();
                        break;
                    case 2004:
                        YZXSDK.getInstance().showToast("微信登录失败，请重试");
                        YZXSDK.getInstance().onResult(5, "微信登录失败，请重试");
                        isReturnLogin = false;
                        letUserLogout();
                        break;
                    case 3100:
                        YZXSDK.getInstance().showToast("您尚未登录或者之前的登录已过期，请重试");
                        YZXSDK.getInstance().onResult(5, "您尚未登录或者之前的登录已过期，请重试");
                        isReturnLogin = false;
                        letUserLogout();
                        break;
                    case 3101:
                        YZXSDK.getInstance().showToast("您的账号没有进行实名认证，请实名认证后重试");
                        YZXSDK.getInstance().onResult(5, "您的账号没有进行实名认证，请重试");
                        isReturnLogin = false;
                        letUserLogout();
                        break;
                    // 3103 shows the real-name message and sends onResult 5, but leaves the YSDK
                    // session and isReturnLogin as they are.
                    case 3103:
                        YZXSDK.getInstance().showToast("您的账号没有进行实名认证，请实名认证后重试");
                        YZXSDK.getInstance().onResult(5, "您的账号没有进行实名认证，请重试");
                        break;
                    // 3105 does not clear isReturnLogin, so a previously successful login still
                    // gets onLogout forwarded by letUserLogout.
                    case 3105:
                        YZXSDK.getInstance().showToast("您已退出登录，请重新登录");
                        YZXSDK.getInstance().onResult(5, "您已退出登录，请重新登录");
                        letUserLogout();
                        break;
                    // Unlisted flags log out silently and keep isReturnLogin, so a logged-in
                    // user's logout still reaches YZXSDK.
                    default:
                        letUserLogout();
                        break;
                }
            }

            @Override
            public void OnWakeupNotify(WakeupRet wakeupRet) {
                // The platform is recorded before the flag is checked, so it is stored even when
                // the wakeup ends in a logout. Every flag other than 3302 reaches letUserLogout
                // through one of the three branches.
                SDKUtils.platform = wakeupRet.platform;
                // 3302 时不做处理，其余情况均退出登录
                if (3302 != wakeupRet.flag) {
                    if (wakeupRet.flag == 3303) {
                        letUserLogout();
                    } else if (wakeupRet.flag == 3301) {
                        letUserLogout();
                    } else {
                        letUserLogout();
                    }
                }

            }

            @Override
            public void OnRelationNotify(UserRelationRet relationRet) {
                // Builds a text summary of the flag, message, platform and the first person's
                // profile. A null or empty persons list yields the marker text instead of profile
                // fields.
                String result = "";
                result += "flag:" + relationRet.flag + "\n";
                result += "msg:" + relationRet.msg + "\n";
                result += "platform:" + relationRet.platform + "\n";
                if (relationRet.persons == null || relationRet.persons.size() <= 0) {
                    result += "relationRet.persons is bad";
                } else {
                    PersonInfo selfInfo = relationRet.persons.firstElement();
                    String nick_name = "nick_name: " + selfInfo.nickName + "\n";
                    String open_id = "open_id: " + selfInfo.openId + "\n";
                    String userId = "userId: " + selfInfo.userId + "\n";
                    String gender = "gender: " + selfInfo.gender + "\n";
                    String picturesmall = "picture_small: " + selfInfo.pictureSmall + "\n";
                    String picturemiddle = "picture_middle: " + selfInfo.pictureMiddle + "\n";
                    String picturelarge = "picture_large: " + selfInfo.pictureLarge + "\n";
                    String provice = "provice: " + selfInfo.province + "\n";
                    String city = "city: " + selfInfo.city + "\n";
                    String country = "country: " + selfInfo.country + "\n";
                    result += "UserInfoResponse json: \n" + nick_name + open_id + userId + gender + picturesmall + picturemiddle + picturelarge + provice + city + country;
                }
            }
        });
        // Crash reports get an extra message stamped with the device's current local time and no
        // extra binary data.
        YSDKApi.setBuglyListener(new BuglyListener() {

            @Override
            public String OnCrashExtMessageNotify() {
                // A new formatter is created on each call, so calls from different threads never
                // share one.
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return "new Upload extra crashing message for bugly on " + time.format(new Date());
            }

            @Override
            public byte[] OnCrashExtDataNotify() {
                return null;
            }
        });

        // Grabs the decor view's drawing cache and crops off the status bar area. The activity
        // must have a window with a decor view when YSDK calls this.
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {

            @Override
            public Bitmap caputureImage() {
                Activity activity = getActivity();
                View view = activity.getWindow().getDecorView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();

                // 透过视图缓存，取得Bitmap的缓冲画面
                Rect frame = new Rect();
                view.getWindowVisibleDisplayFrame(frame);
                // The top of the visible frame is used as the status bar height.
                int statusBarHeight = frame.top;

                // 得到屏幕大小(不含StatusBar)
                WindowManager windowManager = activity.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;

                // With a 1080x1920 display and a 60 px status bar, the crop starts at row 60 and
                // is 1080x1860. The crop size comes from display metrics, not from the cache's own
                // size.
                Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width, height - statusBarHeight);
                // The cache is destroyed and disabled only after the crop, so later frames are not
                // kept in the cache.
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(false);
                return bitmap;
            }

        });

        // Registers no-op handlers, so share outcomes do not change any state in this class.
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {

            @Override
            public void onSuccess(ShareRet shareRet) {
            }

            @Override
            public void onError(ShareRet shareRet) {
            }

            @Override
            public void onCancel(ShareRet shareRet) {
            }
        });

        // Registers a no-op listener, so immersive icon state changes are ignored here.
        ImmersiveIconApi.getInstance().regOnStateChangeListener(new OnStateChangeListener() {

            @Override
            public void onStateChange(String state, boolean isConnect) {
            }
        });

        // Both notices go to the same handler, and only when ret is 0; otherwise they are just
        // logged.
        YSDKApi.setAntiAddictListener(new AntiAddictListener() {

            @Override
            public void onLoginLimitNotify(AntiAddictRet ret) {
                Log.e("YSDK-防沉迷-未成年1", ret.msg + "**");
                if (ret.ret == 0) {
                    executeInstruction(ret);
                }
            }

            @Override
            public void onTimeLimitNotify(AntiAddictRet ret) {
                Log.e("YSDK-防沉迷-游客1", ret.msg + "**");
                if (ret.ret == 0) {
                    executeInstruction(ret);
                }
            }
        });
    }

    /**
     * Lets one anti-addiction prompt show at a time. While it is true, new instructions are
     * dropped, not queued, and are not reported back to YSDK.
     */
    public boolean mAntiAddictExecuteState = false;

    /**
     * 处理防沉迷回调指令，按type弹出提示框或网页窗口。
     *
     * @param ret
     */
    public void executeInstruction(AntiAddictRet ret) {
        // Copied into a final local so the close-button listener below can read it after this
        // method returns.
        final int modal = ret.modal;
        switch (ret.type) {
            case 1:
                // 提示框，确认后关闭
                if (mAntiAddictExecuteState == false) {
                    // Set before the dialog is built, and cleared only by the button, so a
                    // non-cancelable dialog cannot leave the guard stuck unless the button is
                    // never pressed.
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            mAntiAddictExecuteState = false;
                        }
                    });
                    // Back and outside taps cannot dismiss the dialog, so the button is the only
                    // way to clear mAntiAddictExecuteState.
                    builder.setCancelable(false);
                    builder.show();
                    // Reported when the prompt is shown, not when the user acknowledges it.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 2:
                // 提示框，确认后退出登录
                if (mAntiAddictExecuteState == false) {
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Type 2 logs the user out through letUserLogout before re-enabling
                            // prompts, so YZXSDK hears of the logout if a login had succeeded.
                            logout();
                            mAntiAddictExecuteState = false;
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 3:
                // 使用webview弹窗展示
                if (mAntiAddictExecuteState == false) {
                    mAntiAddictExecuteState = true;
                    // Inflates the popup layout and finds the WebView and the close button by name
                    // through SDKRes, so those resource names must exist in the app.
                    View popwindowView = View.inflate(getActivity(), SDKRes.getResId(getActivity(), "yzx_pop_window_web_layout", "layout"), null);
                    WebView webView = popwindowView.findViewById(SDKRes.getId(getActivity(), "pop_window_webview"));
                    Button closeButton = popwindowView.findViewById(SDKRes.getId(getActivity(), "pop_window_close"));
                    WebSettings webSettings = webView.getSettings();
                    // JavaScript is enabled for the instruction page. The plain WebViewClient
                    // keeps link navigation inside this WebView.
                    webSettings.setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(ret.url);
                    // The popup is a fixed 1000 by 1000 pixels whatever the screen size, and it is
                    // centred on screen below.
                    final PopupWindow popupWindow = new PopupWindow(popwindowView, 1000, 1000);
                    popupWindow.setTouchable(true);
                    // 设置点击窗口外边窗口不消失
                    popupWindow.setOutsideTouchable(false);
                    // 设置此参数获得焦点，否则无法点击
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    closeButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Only modal 1 logs out on close. Any other modal just dismisses the
                            // popup and re-enables prompts.
                            if (modal == 1) {
                                SDKUtils.this.logout();
                            }
                            popupWindow.dismiss();
                            mAntiAddictExecuteState = false;
                        }
                    });
                    popupWindow.showAtLocation(popwindowView, Gravity.CENTER, 0, 0);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            // Unknown types are ignored and leave the guard flag unchanged, so later prompts still
            // show.
            default:
                break;
        }
    }
}
