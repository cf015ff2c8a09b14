// Stand-in for Tencent YSDK (not the real SDK, which no registry serves): only what this project calls.
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public int platform;
}
