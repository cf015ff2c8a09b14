/*
 * Builds two alert dialogs on the given activity. One is a notice whose only button just dismisses
 * it. The other asks to confirm exiting, and its positive button sends code 40 to the game through
 * YZXSDK.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 平台的提示框: 支付成功, 退出确认
 */
public class YZXExitDialogUtils {

    public static void showSuc(Activity activity) {
        // A null button listener makes the button only close the dialog; nothing is reported.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("支付成功")
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 确认退出时通知游戏 40
     */
    public static void showExit(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs on the main thread when tapped; the cancel button has no listener,
                        // so cancelling reports nothing to the game.
                        YZXSDK.getInstance().onResult(40);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
