// Stand-in for Tencent YSDK (not the real SDK, which no registry serves): only what this project calls.
package com.tencent.ysdk.module.user;

/** type 1 QQ access, 2 QQ pay, 3 WeChat access, 4 WeChat refresh, 5 guest access. */
public class UserToken {
    public int type;
    public String value;
    public long expiration;

    public UserToken(int type, String value, long expiration) {
        this.type = type;
        this.value = value;
        this.expiration = expiration;
    }
}
