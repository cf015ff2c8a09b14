/*
 * Default user plugin. login shows MfLoginDialog and turns its result into an NTToken for the SDK,
 * while most other hooks show a toast or report a fixed result code. It claims support for every
 * method and forwards analytics only when an openid is present.
 */
package com.lanlevio.platfrom.imlp.user;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfLoginDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 默认登陆的插件接口
 */
public class DefaultUser extends YZXUserPlugin {

    @Override
    public void init() {
        super.init();
        // Reports result code 1 after the parent init has run.
        YZXSDK.getInstance().onResult(1);
    }

    @Override
    public void changeLanguage(String language) {

    }

    @Override
    public void login() {
        MfLoginDialog.showDialog(YZXSDK.getInstance().getActivity(), new MfLoginDialog.LoginCallback() {
            @Override
            public void login(int status, String message) {
                // The dialog's message becomes the SDK user id, and its status becomes the
                // anti-addiction status.
                NTToken token = new NTToken();
                token.setSdkUserID(message);
                token.setAntiAddictionStatus(status);
                JSONObject jsonObject = new JSONObject();
                try {
                    // Only the exact meta-data string "true" gives true; a missing value or any
                    // other value, such as "TRUE", gives false.
                    jsonObject.put("isToggleServer","true".equals(YZXSDK.getInstance().getMetaData("isToggleServer")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The extension is the JSON text, for example {"isToggleServer":false}.
                token.setExtension(jsonObject.toString());
                YZXSDK.getInstance().onLoginResult(token);

            }
        });
    }

    @Override
    public void loginCustom(String customParams) {

    }

    @Override
    public void switchLogin() {
        // Reports a login with a fixed user id at once, with no dialog, anti-addiction status or
        // extension.
        NTToken token = new NTToken();
        token.setSdkUserID("2105c4a9fb441eaed10da29ad2eda4ae");
        YZXSDK.getInstance().onLoginResult(token);
    }

    @Override
    public boolean showAccountCenter() {
        tip("调用[个人中心]接口成功");
        // Returns true after the toast, reporting the account center as shown.
        return true;
    }

    @Override
    public void logout() {
        // The SDK is told of the logout before the toast appears.
        YZXSDK.getInstance().onLogout();
        tip("调用[登出接口]接口成功");
    }

    @Override
    public void submitExtraData(YZXAnalyticsParams analyticsData) {
        // TextUtils.isEmpty treats null and "" alike, so either one stops the submit with a long
        // toast asking the user to log in first.
        if (TextUtils.isEmpty(analyticsData.getOpenid())) {
            Toast.makeText(YZXSDK.getInstance().getActivity(), "请先登陆", Toast.LENGTH_LONG).show();
            return;
        }
        YZXSDK.getInstance().submitInfo(analyticsData);
    }

    @Override
    public void exit() {
        // Exit only reports result code 40; nothing else is closed here.
        YZXSDK.getInstance().onResult(40);
    }

    @Override
    public void realNameRegister() {
        tip("游戏中暂时不需要调用该接口");
    }

    @Override
    public void queryAntiAddiction() {
        tip("游戏中暂时不需要调用该接口");
    }

    @Override
    public boolean isSupportMethod(String methodConstant) {
        return true;
    }


    /**
     * Toast提示
     */
    private void tip(String msg) {
        Toast.makeText(YZXSDK.getInstance().getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void postGiftCode(String params) {
        tip("调用[上传礼包兑换码]接口成功");
    }

    @Override
    public void queryProducts() {
        tip("调用[商品查询]接口成功");
    }

    @Override
    public void checkOrShowGMStore(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // A missing type counts as IsShowGMIcon, and matching is case-sensitive, so a type
            // such as "isShowGMIcon" does nothing.
            String type = jsonObject.optString("type", "IsShowGMIcon");
            if (type.equals("IsShowGMIcon")) {
                tip("调用[是否显示商城]接口成功,默认为显示,5秒后返回结果");
                // After 5000 ms on the calling thread's Looper, result 47 is reported with isOpen
                // true, showNotification false and type "isShowGMIcon".
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject dataJsonObject = new JSONObject();
                        try {
                            dataJsonObject.put("isOpen", true);
                            dataJsonObject.put("showNotification", false);
                            dataJsonObject.put("type", "isShowGMIcon");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        YZXSDK.getInstance().onResult(47, dataJsonObject.toString());
                    }
                }, 5000);
            } else if (type.equals("GMStore")) {
                tip("调用[显示商城]接口成功");
            }
        } catch (JSONException e) {
            // Params that are not valid JSON end here with a stack trace and no result.
            e.printStackTrace();
        }

    }
}
