// Stand-in for Tencent YSDK (not the real SDK, which no registry serves): only what this project calls.
package com.tencent.ysdk.module.antiaddiction.model;

/** An anti-addiction instruction: type 1 prompt, 2 prompt that logs out, 3 web page. */
public class AntiAddictRet {
    public int ret;
    public String msg;
    public int type;
    public int modal;
    public String title;
    public String content;
    public String url;
}
