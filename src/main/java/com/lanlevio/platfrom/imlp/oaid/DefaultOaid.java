/*
 * Default device identifier plugin: init reads the ANDROID_ID setting once. Both getOaid forms
 * return that stored value synchronously.
 */
package com.lanlevio.platfrom.imlp.oaid;

import android.app.Application;
import android.provider.Settings;

import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidCallback;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidPlugin;

/**
 * sdk内置的设备标识符插件: 设备的 ANDROID_ID
 */
public class DefaultOaid implements YZXOaidPlugin {
    /**
     * Null before init; Settings.Secure.getString can also return null when the setting is absent.
     */
    private String oaid;

    @Override
    public void init(Application application) {
        oaid = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void getOaid(YZXOaidCallback oaidCallback) {
        oaidCallback.onOaid(oaid);
    }

    @Override
    public String getOaid() {
        return oaid;
    }
}
