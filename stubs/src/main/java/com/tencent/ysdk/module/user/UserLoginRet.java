/* Stand-in for YSDK's login result (see YSDKApi): flag SUCCESS or an error code with its message. */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public static final int SUCCESS = 0;

    public final int flag;
    public final String msg;
    public final String openId;

    public UserLoginRet(int flag, String msg, String openId) {
        this.flag = flag;
        this.msg = msg;
        this.openId = openId;
    }
}
