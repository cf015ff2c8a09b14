/*
 * Sends form-encoded POST requests to the com.lanlevio.server meta-data address plus a fixed path,
 * on a new thread for each call. order, submitRole and txOrder only choose the path. post builds
 * the body on the caller's thread and opens the connection on the worker thread. It then posts the
 * body text, or any Exception thrown on the worker thread, through mainHandler, so onSuccess or
 * onFailure runs on the main looper and never both for one request.
 */
package com.lanlevio.platfrom.api;

import android.os.Handler;
import android.os.Looper;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.net.http.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 平台服务器接口: 表单 POST 到 meta-data com.lanlevio.server 的地址, 在子线程请求, 回调在主线程
 */
public class APIManager {
    /**
     * Created lazily by the first getInstance call.
     */
    private static APIManager instance;
    /**
     * Bound to the main looper, so callbacks land on the main thread whichever thread called post.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static APIManager getInstance() {
        if (instance == null) {
            instance = new APIManager();
        }
        return instance;
    }

    /**
     * 平台下单
     */
    public void order(Map<String, Object> params, StringCallback callback) {
        post("/order", params, callback);
    }

    /**
     * 上报角色数据
     */
    public void submitRole(Map<String, Object> params, StringCallback callback) {
        post("/role", params, callback);
    }

    /**
     * 上报充值状态
     */
    public void txOrder(Map<String, Object> params, StringCallback callback) {
        post("/txOrder", params, callback);
    }

    private void post(String path, Map<String, Object> params, final StringCallback callback) {
        // getMetaData gives "" when the key is absent, so the URL is then only the path, e.g.
        // "/order". new URL then throws inside the worker's try, and the caller gets onFailure.
        final String url = YZXSDK.getInstance().getMetaData("com.lanlevio.server") + path;
        StringBuilder form = new StringBuilder();
        // Pairs follow the map's iteration order. Keys and values are URL-encoded as UTF-8, and
        // values pass through String.valueOf, so an int 65 is sent as 65 and a null value as the
        // text null.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        // The body is fixed before the thread starts, so later changes to params don't alter what
        // is sent.
        final byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                    // Any status other than 200, other 2xx codes included, becomes an IOException
                    // carrying the code and URL, which reaches onFailure.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode() + " " + url);
                    }
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        in.transferTo(buffer);
                    }
                    // The whole response is buffered first, then decoded as UTF-8 in one step.
                    final String result = buffer.toString(StandardCharsets.UTF_8);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
