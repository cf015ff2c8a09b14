// Stand-in for Tencent YSDK (not the real SDK, which no registry serves): only what this project calls.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), QQ(1), WX(2), Guest(3);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    /** QQ 1, WeChat 2, other 3. */
    public int val() {
        return value;
    }

    public static ePlatform getEnum(int value) {
        for (ePlatform platform : values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        return None;
    }
}
