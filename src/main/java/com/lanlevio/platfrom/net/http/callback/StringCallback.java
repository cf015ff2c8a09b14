/*
 * APIManager calls exactly one of these per request, always on the main looper.
 */
package com.lanlevio.platfrom.net.http.callback;

/**
 * 网络请求的回调, 在主线程执行
 */
public interface StringCallback {
    void onSuccess(String s);

    void onFailure(Exception e);
}
