/*
 * Empty lifecycle hooks that YZXSDK calls on each registered proxy; subclasses override only the
 * ones they need.
 */
package com.lanlevio.platfrom.core;

import android.content.Intent;

/**
 * Activity 生命周期的代理, 插件按需重写
 */
public class ActivityProxyImlp {
    public void onResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
