/*
 * Shorthands over SDKRes that fix the resource type, e.g. getLayoutId(context, "main") looks up
 * layout main in the app's own package. Each returns 0 when no such resource exists.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;

public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return SDKRes.getResId(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return SDKRes.getResId(context, name, "style");
    }

    public static int getId(Context context, String name) {
        return SDKRes.getId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return SDKRes.getResId(context, name, "drawable");
    }
}
