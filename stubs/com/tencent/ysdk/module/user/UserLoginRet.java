// Stand-in for Tencent YSDK (not the real SDK, which no registry serves): only what this project calls.
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserLoginRet {
    public int ret;
    public int flag;
    public String msg;
    public int platform;
    public String open_id;
    public String nick_name;
    public String pf;
    public String pf_key;
    public long create_timestamp;
    public long update_timestamp;
    public Vector<UserToken> token = new Vector<UserToken>();
}
