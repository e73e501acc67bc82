/*
 * Stand-in for YSDK's shell resource lookup (see YSDKApi): b, c and d find a drawable, an id and
 * a layout of the app by name; a name that does not resolve throws.
 */
package com.tencent.ysdk.shell;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.ysdk.shell.framework.g;

public class c9 {
    public static int b(String name) {
        return find(name, "drawable");
    }

    public static int c(String name) {
        return find(name, "id");
    }

    public static int d(String name) {
        return find(name, "layout");
    }

    private static int find(String name, String type) {
        Context context = g.m().q();
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException(type + "/" + name);
        }
        return id;
    }
}
