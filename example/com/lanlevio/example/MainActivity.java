/*
 * Drives the platform from the game side: onCreate gives YZXSDK this activity and a listener. That
 * listener starts a login through the user plugin when an onResult with code 1 arrives. Each
 * lifecycle override calls super first, then passes the same arguments to the singleton, which
 * fans them out to its registered proxies. Every callback goes through print, so received holds
 * the results in arrival order and token holds the latest login.
 */
package com.lanlevio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's part: starts the platform, logs in once init succeeds, and forwards the activity's
 * lifecycle. Every result the game receives is printed and kept in {@link #received}.
 */
public class MainActivity extends Activity {
    /**
     * Public so code outside the activity can read results back. Trimming matters when msg is
     * empty: onResult(10) is printed as "onResult 10 " and stored as "onResult 10".
     */
    public final List<String> received = new ArrayList<>();
    /**
     * Null until the first onLoginResult; each later login replaces it.
     */
    public NTToken token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YZXSDK.getInstance().init(this, new YZXSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                print("onResult " + code + " " + msg);
                // Only code 1 starts a login; every other code is just recorded. getUser returns
                // the plugin chosen in init, so this relies on init having run.
                if (code == 1) {
                    YZXSDK.getInstance().getUser().login();
                }
            }

            @Override
            public void onLoginResult(NTToken result) {
                token = result;
                print("onLoginResult " + result.getSdkUserID() + " " + result.getSdkUsername() + " "
                        + result.getAntiAddictionStatus() + " " + result.getExtension());
            }

            @Override
            public void onLogout() {
                print("onLogout");
            }
        });
    }

    private void print(String line) {
        System.out.println("game: " + line);
        received.add(line.trim());
    }

    @Override
    protected void onResume() {
        super.onResume();
        YZXSDK.getInstance().onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YZXSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YZXSDK.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YZXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
