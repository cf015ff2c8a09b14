package com.lanlevio.game;

import android.app.Activity;

/**
 * 登录工具类
 * Loginning utils
 * */
public class LoginUtils {
	/**
	 * Every call shows a new full-screen LoginDialog (QQ, WX and guest) over the given activity.
	 */
	public static void yyLogin(Activity mContext){
		LoginDialog loginDialog = new LoginDialog();
		loginDialog.show(mContext.getFragmentManager(), "LoginDialog");
	}
}
