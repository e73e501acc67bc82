/* Stand-in for YSDK's anti-addiction notice (see YSDKApi): forceExit asks the game to end. */
package com.tencent.ysdk.module.antiaddiction;

public class AntiAddictRet {
    public final String title;
    public final String content;
    public final boolean forceExit;

    public AntiAddictRet(String title, String content, boolean forceExit) {
        this.title = title;
        this.content = content;
        this.forceExit = forceExit;
    }
}
