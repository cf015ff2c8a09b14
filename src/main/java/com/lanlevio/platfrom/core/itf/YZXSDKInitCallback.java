/*
 * Called from YZXSDK.init on each init run, after the user plugin has been set up.
 */
package com.lanlevio.platfrom.core.itf;

/**
 * 平台初始化完成的回调, 由渠道插件注册
 */
public interface YZXSDKInitCallback {
    void initSuc();
}
