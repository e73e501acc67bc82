/* Stand-in for YSDK's anti-addiction listener (see YSDKApi): told each notice the service sends. */
package com.tencent.ysdk.module.antiaddiction;

public interface AntiAddictListener {
    void onAntiAddictNotify(AntiAddictRet ret);
}
