/*
 * Turns a plugin type number into a new instance on every call. It reads the class name from
 * application meta-data YZX_PLUGIN_ plus the number, then builds the class through its no-argument
 * constructor.
 */
package com.lanlevio.platfrom.core.plugin;

import android.util.Log;

import com.lanlevio.platfrom.utils.MetaDataUtil;

/**
 * 插件工厂: 按类型(1 用户, 4 设备标识符)读取 meta-data YZX_PLUGIN_类型 中的类名, 反射创建插件
 */
public class YZXPluginFactory {
    private static YZXPluginFactory instance;

    public static YZXPluginFactory getInstance() {
        if (instance == null) {
            instance = new YZXPluginFactory();
        }
        return instance;
    }

    /**
     * 没有配置该类型的插件时返回 null
     */
    public Object factoryCreated(int type) {
        // Type 1 reads YZX_PLUGIN_1. The one-argument lookup goes through YZXSDK's activity, so it
        // needs init to have stored one.
        Object className = MetaDataUtil.getMetaDataInApplicaiton("YZX_PLUGIN_" + type);
        if (className == null) {
            return null;
        }
        try {
            // A missing class, no accessible no-argument constructor, or a throwing constructor
            // each log and return null, the same as having no entry.
            return Class.forName(className.toString()).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e("YZXPluginFactory", "create plugin " + className + " failed", e);
            return null;
        }
    }
}
