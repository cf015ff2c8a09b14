// Stand-in for Tencent YSDK (not the real SDK, which no registry serves): only what this project calls.
package com.tencent.ysdk.module.pay;

/** ret 0: the call worked and payState tells the outcome (0 paid, -1 cancelled, 1 pending). */
public class PayRet {
    public int ret;
    public int flag;
    public int payState;
}
