/*
 * Stand-in for the Cocos engine's script bridge: there is no game script here, so the script line
 * that would run is printed.
 */
package com.cocos.lib;

public class CocosJavascriptJavaBridge {
    public static void evalString(String value) {
        System.out.println("evalString: " + value);
    }
}
