/* Stand-in for YSDK's user listener (see YSDKApi): told the result of each login. */
package com.tencent.ysdk.module.user;

public interface UserListener {
    void onLoginNotify(UserLoginRet ret);
}
