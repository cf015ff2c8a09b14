/*
 * Holds one shared device-id source. init picks a plugin from the factory, or DefaultOaid when the
 * factory has none, and both getters delegate to that plugin. A value given to setOaid takes
 * precedence only in the synchronous getter; the callback getter asks the plugin directly.
 */
package com.lanlevio.platfrom.core.plugin.oaid;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.oaid.DefaultOaid;

/**
 * 设备标识符的单例类
 */
public class YZXOaid {
    public static YZXOaid instance;
    private YZXOaidPlugin yzxOaidPlugin;
    private String oaid = null;

    public static YZXOaid getInstance() {
        if(instance == null) {
            instance = new YZXOaid();
        }
        return instance;
    }

    /**
     * 初始化oaid插件
     * 优先使用子游戏自己集成的插件
     * 若为空,则使用sdk内置插件
     */
    public void init(Application application){
        yzxOaidPlugin = (YZXOaidPlugin) YZXPluginFactory.getInstance().factoryCreated(4);
        if(yzxOaidPlugin == null){
            yzxOaidPlugin = new DefaultOaid();
        }
        yzxOaidPlugin.init(application);
    }

    public void getOaid(YZXOaidCallback oaidCallback){
        // Before init the callback is never invoked and the call simply returns.
        if(yzxOaidPlugin == null){
            return;
        }
        yzxOaidPlugin.getOaid(oaidCallback);
    }

    /**
     * 获取设备id,同步方法
     */
    public String getOaid() {
        // Order matters: an id set through setOaid wins, an uninitialised instance gives the empty
        // string, and otherwise the plugin answers.
        if(oaid != null){
            return oaid;
        }
        if(yzxOaidPlugin == null){
            return "";
        }
        return yzxOaidPlugin.getOaid();
    }

    /**
     * 设置设备id
     */
    public void setOaid(String oaid) {
        // Null is ignored, so once an id is stored it cannot be cleared.
        if(oaid != null){
            this.oaid = oaid;
        }
    }
}
