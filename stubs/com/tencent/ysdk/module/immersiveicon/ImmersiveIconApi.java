// Stand-in for Tencent YSDK (not the real SDK, which no registry serves): only what this project calls.
package com.tencent.ysdk.module.immersiveicon;

public class ImmersiveIconApi {
    private static final ImmersiveIconApi instance = new ImmersiveIconApi();
    public OnStateChangeListener listener;

    public static ImmersiveIconApi getInstance() {
        return instance;
    }

    public void regOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }
}
