/* Stand-in for YSDK's login platforms (see YSDKApi): only the guest login is used. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    Guest
}
