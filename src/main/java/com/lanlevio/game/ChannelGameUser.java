/*
 * Plugs the channel login into the platform user plugin by forwarding init, login, account switch,
 * logout, analytics submission and exit to the SDKUtils singleton. The other user hooks are empty,
 * and the plugin answers false both for the account center and for every optional method check.
 */
package com.lanlevio.game;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;

public class ChannelGameUser extends YZXUserPlugin {

    @Override
    public void init() {
        // Parent setup runs before the SDKUtils singleton is initialised.
        super.init();
        SDKUtils.getInstance().init();
    }

    @Override
    public void login() {
        SDKUtils.getInstance().login();
    }

    @Override
    public void loginCustom(String customData) {

    }

    @Override
    public void switchLogin() {
        SDKUtils.getInstance().switchAccount();
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void logout() {
        SDKUtils.getInstance().logout();
    }

    @Override
    public void submitExtraData(YZXAnalyticsParams extraData) {
		SDKUtils.getInstance().submit(extraData);
    }

    @Override
    public void changeLanguage(String countryCode) {
    }

    @Override
    public void exit() {
        SDKUtils.getInstance().exit();
    }

    @Override
    public void postGiftCode(String giftCode) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void queryProducts() {

    }

    @Override
    public void checkOrShowGMStore(String typeData) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    /**
     * Shows a progress dialog with msg over the SDK's current activity, then after 2000 ms
     * dismisses it and runs runnable on the same thread. The no-argument Handler binds to the
     * calling thread's Looper, so this must be called from a thread that has one, normally the
     * main thread.
     */
    private void dialog(final String msg,final Runnable runnable){
        final ProgressDialog progressDialog = new ProgressDialog(YZXSDK.getInstance().getActivity(),android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        progressDialog.setMessage(msg);
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                runnable.run();
            }
        },2000);
    }
}
