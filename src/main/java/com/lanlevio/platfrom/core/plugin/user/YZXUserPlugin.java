/*
 * Base for the login plugin that YZXSDK.init creates from meta-data type 1, falling back to
 * DefaultUser. Subclasses must supply every account operation. init has an empty default, and
 * YZXSDK.init calls it once before the init callback fires.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;

/**
 * 用户插件的基类, 由 YZXPluginFactory 按类型 1 创建
 */
public abstract class YZXUserPlugin {

    public void init() {
    }

    public abstract void changeLanguage(String language);

    public abstract void login();

    public abstract void loginCustom(String customParams);

    public abstract void switchLogin();

    public abstract boolean showAccountCenter();

    public abstract void logout();

    public abstract void submitExtraData(YZXAnalyticsParams extraData);

    public abstract void exit();

    public abstract void postGiftCode(String giftCode);

    public abstract void realNameRegister();

    public abstract void queryAntiAddiction();

    public abstract void queryProducts();

    public abstract void checkOrShowGMStore(String typeData);

    public abstract boolean isSupportMethod(String methodName);
}
