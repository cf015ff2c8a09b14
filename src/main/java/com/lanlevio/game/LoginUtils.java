package com.lanlevio.game;

import android.app.Activity;

/**
 * 登录工具类
 * Loginning utils
 * */
public class LoginUtils {
	/**
	 * Every call shows a new translucent full-screen LoginDialog2 over the given activity.
	 */
	public static void yyLogin(Activity mContext){
		LoginDialog2 loginDialog = new LoginDialog2(mContext,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		loginDialog.show();
	}
}
