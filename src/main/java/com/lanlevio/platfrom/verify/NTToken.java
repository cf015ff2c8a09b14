/*
 * Plain holder for one login result, which YZXSDK.onLoginResult hands to the game unchanged. The
 * strings stay null and antiAddictionStatus stays 0 until set. The example activity prints all
 * four fields.
 */
package com.lanlevio.platfrom.verify;

/**
 * 登录结果, 交给游戏
 */
public class NTToken {
    private String sdkUserID;
    private String sdkUsername;
    private String extension;
    private int antiAddictionStatus;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getAntiAddictionStatus() {
        return antiAddictionStatus;
    }

    public void setAntiAddictionStatus(int antiAddictionStatus) {
        this.antiAddictionStatus = antiAddictionStatus;
    }
}
