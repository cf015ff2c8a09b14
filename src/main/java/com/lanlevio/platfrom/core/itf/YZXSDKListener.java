/*
 * Implemented by the game; YZXSDK forwards every result, login and logout to it without change.
 */
package com.lanlevio.platfrom.core.itf;

import com.lanlevio.platfrom.verify.NTToken;

/**
 * 游戏接收平台结果的监听
 */
public interface YZXSDKListener {
    void onResult(int code, String msg);

    void onLoginResult(NTToken token);

    void onLogout();
}
