// Stand-in for Tencent YSDK (not the real SDK, which no registry serves): only what this project calls.
package com.tencent.ysdk.module.pay;

public class PayItem {
    public String id;
    public String name;
    public String desc;
    public int price;
    public int num;
}
