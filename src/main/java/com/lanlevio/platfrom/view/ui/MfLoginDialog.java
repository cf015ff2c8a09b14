/*
 * Shows a modal login dialog with an account field and a single-choice list of three status
 * labels. Tapping the login button passes the chosen index, starting at 0, and the typed text to
 * LoginCallback.login. There is no other way out: the dialog can't be cancelled and has no
 * negative button.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 默认登录框: 输入账号, 选择防沉迷状态(选项的序号)
 */
public class MfLoginDialog {

    public interface LoginCallback {
        void login(int status, String message);
    }

    /**
     * Order matters: the index passed to the callback is the position in this array.
     */
    private static final String[] STATUS = {"已成年", "未成年", "未实名"};

    public static void showDialog(Activity activity, final LoginCallback callback) {
        final EditText account = new EditText(activity);
        account.setHint("账号");
        // A one-element array lets the anonymous listener change it; it stays 0 if the
        // pre-selected first item is kept.
        final int[] status = {0};
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(account)
                .setSingleChoiceItems(STATUS, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        status[0] = which;
                    }
                })
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text is passed as typed, empty included, e.g. choosing the second item
                        // with a blank field gives login(1, "").
                        callback.login(status[0], account.getText().toString());
                    }
                })
                .setCancelable(false)
                .show();
    }
}
