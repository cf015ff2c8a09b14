/*
 * Contract for device identifier sources; in DefaultOaid both getOaid forms give null until init
 * has run.
 */
package com.lanlevio.platfrom.core.plugin.oaid;

import android.app.Application;

/**
 * 设备标识符插件, 由 YZXPluginFactory 按类型 4 创建
 */
public interface YZXOaidPlugin {
    void init(Application application);

    void getOaid(YZXOaidCallback oaidCallback);

    String getOaid();
}
