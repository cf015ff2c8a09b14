/*
 * Reads one key from the application's meta-data Bundle. The one-argument form takes its context
 * from YZXSDK's activity, so it works only after YZXSDK.init has stored one.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanlevio.platfrom.core.YZXSDK;

/**
 * 读取 application 的 meta-data; 数字值以 Integer 返回, 没有时返回 null
 */
public class MetaDataUtil {

    public static Object getMetaDataInApplicaiton(String key) {
        return getMetaDataInApplicaiton(YZXSDK.getInstance().getActivity(), key);
    }

    public static Object getMetaDataInApplicaiton(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.get keeps the stored type, so callers convert the value themselves, as
            // YZXSDK.getMetaData does with String.valueOf.
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
