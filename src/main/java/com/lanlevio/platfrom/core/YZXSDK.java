/*
 * Holds the one platform instance linking the game, the plugins and the platform server. init must
 * run first: it stores the activity and listener that every later call reads. It then picks the
 * user plugin from meta-data type 1 or falls back to DefaultUser, and only then fires the
 * registered init callback. Lifecycle calls reach the proxies in registration order, and the
 * result methods pass plugin results to the game's listener unchanged. submitInfo and onPayOrder
 * turn parameter objects into form maps for APIManager.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.lanlevio.platfrom.imlp.user.DefaultUser;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.utils.MetaDataUtil;
import com.lanlevio.platfrom.verify.NTToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 平台的单例: 游戏从这里初始化, 插件的结果从这里交给游戏
 */
public class YZXSDK {
    /**
     * Created lazily by getInstance; its activity, listener and user stay null until init runs.
     */
    public static YZXSDK instance;
    /**
     * Static, so a plugin can register it before init; only the last registered callback is kept.
     */
    private static YZXSDKInitCallback initCallback;
    private Activity activity;
    private YZXSDKListener listener;
    private YZXUserPlugin user;
    /**
     * Proxies are never removed, so registering the same proxy twice makes it receive every
     * lifecycle call twice.
     */
    private final List<ActivityProxyImlp> activityProxies = new ArrayList<>();

    public static YZXSDK getInstance() {
        if (instance == null) {
            instance = new YZXSDK();
        }
        return instance;
    }

    /**
     * 渠道插件在 init 中注册, 平台初始化完成后回调
     */
    public static void setinitCallback(YZXSDKInitCallback callback) {
        initCallback = callback;
    }

    /**
     * 初始化: 设备标识符, 用户插件(没有配置时用 DefaultUser), 然后通知渠道插件
     */
    public void init(Activity activity, YZXSDKListener listener) {
        // The activity must be stored before the plugin factory runs, because the factory reads
        // meta-data through getActivity.
        this.activity = activity;
        this.listener = listener;
        YZXOaid.getInstance().init(activity.getApplication());
        user = (YZXUserPlugin) YZXPluginFactory.getInstance().factoryCreated(1);
        // Null covers both a missing YZX_PLUGIN_1 entry and a class that failed to load.
        if (user == null) {
            user = new DefaultUser();
        }
        user.init();
        // Fires only after user.init, so the registered plugin sees a ready user plugin; with none
        // registered, init simply returns.
        if (initCallback != null) {
            initCallback.initSuc();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public YZXUserPlugin getUser() {
        return user;
    }

    /**
     * 没有该 meta-data 时返回 ""
     */
    public String getMetaData(String key) {
        // Uses the activity stored by init, so this needs init to have run.
        return getMetaData(activity, key);
    }

    public String getMetaData(Context context, String key) {
        Object value = MetaDataUtil.getMetaDataInApplicaiton(context, key);
        // Non-null values become text, so an Integer meta-data value 5 comes back as "5".
        return value == null ? "" : String.valueOf(value);
    }

    public void registerActivity(ActivityProxyImlp proxy) {
        activityProxies.add(proxy);
    }

    public void onResume() {
        for (ActivityProxyImlp proxy : activityProxies) {
            proxy.onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityProxyImlp proxy : activityProxies) {
            proxy.onNewIntent(intent);
        }
    }

    public void onDestroy() {
        for (ActivityProxyImlp proxy : activityProxies) {
            proxy.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityProxyImlp proxy : activityProxies) {
            proxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends an empty message, e.g. onResult(40) reaches the listener as (40, "").
     */
    public void onResult(int code) {
        onResult(code, "");
    }

    public void onResult(int code, String msg) {
        // listener is only set in init, so any result before init throws NullPointerException
        // here.
        listener.onResult(code, msg);
    }

    public void onLoginResult(NTToken token) {
        listener.onLoginResult(token);
    }

    public void onLogout() {
        listener.onLogout();
    }

    /**
     * 角色数据上报到平台服务器
     */
    public void submitInfo(YZXAnalyticsParams params) {
        // Getter values go in unchanged; a field never set is sent as the text null, because
        // APIManager uses String.valueOf.
        Map<String, Object> map = new HashMap<>();
        map.put("roleid", params.getRoleid());
        map.put("rolename", params.getRolename());
        map.put("serverid", params.getServerid());
        map.put("servername", params.getServername());
        map.put("rolelevel", params.getRolelevel());
        map.put("type", params.getType());
        map.put("openid", params.getOpenid());
        // The reply is only logged; the game is told nothing either way.
        APIManager.getInstance().submitRole(map, new StringCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("YZXSDK", "submitInfo:" + s);
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("YZXSDK", "submitInfo failed", e);
            }
        });
    }

    /**
     * 退出确认框, 确认后通知游戏 40
     */
    public void toExitWithUI() {
        YZXExitDialogUtils.showExit(activity);
    }

    /**
     * 平台下单: 服务器给出订单号和状态后回调; 请求失败时通知游戏 11
     */
    public void onPayOrder(final YZXPayParams order, Map<String, Object> params, final YZXPayOrderCallback callback) {
        // Writes into the caller's map, so params gains these four keys and any same-named entries
        // are overwritten.
        params.put("cpOrderId", order.getCpOrderId());
        params.put("productName", order.getProductName());
        params.put("price", order.getPrice());
        params.put("buyNum", order.getBuyNum());
        APIManager.getInstance().order(params, new StringCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    // Expects a reply like {"data":{"orderId":"...","status":1}}. A missing data
                    // object or orderId throws JSONException, while a missing status leaves 0
                    // through optInt.
                    JSONObject data = new JSONObject(s).getJSONObject("data");
                    order.setOrderID(data.getString("orderId"));
                    order.setStatus(data.optInt("status"));
                } catch (JSONException e) {
                    // A malformed reply is treated like a failed request: the game gets 11 and
                    // callback.order is never called.
                    onFailure(e);
                    return;
                }
                // Runs on the main thread, with order now holding the server's order id and
                // status.
                callback.order(order);
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("YZXSDK", "order failed", e);
                // Resolves to YZXSDK.onResult, since StringCallback has no such method. The
                // payment callback is skipped on every failure.
                onResult(11);
            }
        });
    }

    public void showToast(String msg) {
        // Uses the activity from init as the toast's context.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
