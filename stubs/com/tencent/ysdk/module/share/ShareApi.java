// Stand-in for Tencent YSDK (not the real SDK, which no registry serves): only what this project calls.
package com.tencent.ysdk.module.share;

public class ShareApi {
    private static final ShareApi instance = new ShareApi();
    public ShareCallBack callBack;

    public static ShareApi getInstance() {
        return instance;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }
}
