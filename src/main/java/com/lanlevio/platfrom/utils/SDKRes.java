/*
 * Lookups use Resources.getIdentifier with the context's own package name, so resources in other
 * packages are not found and a miss gives 0.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;

/**
 * 按名字查找应用包内的资源id
 */
public class SDKRes {

    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }
}
