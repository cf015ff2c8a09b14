/*
 * Plain Dialog version of the QQ, WX and guest login picker. onCreate sets the layout and makes
 * the window transparent and full screen with the navigation bar hidden, then initView wires each
 * button to start that YSDK login and close the dialog. Unlike LoginDialog, it only blocks
 * dismissal by outside touch, so the back key can still cancel it, and it calls login straight
 * from the click without posting.
 */
package com.lanlevio.game;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.lanlevio.platfrom.utils.ResourceUtil;

/**
 * 登录界面
 * Login interface
 * */
public class LoginDialog2 extends Dialog {
	private View txt_qq;
	private View txt_wx;
	private View txt_yk;
	public LoginDialog2(Context context) {
		super(context);
	}
	public LoginDialog2(Context context, int themeResId) {
		super(context, themeResId);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(getContext(), "dialog_login_layout"));
		// Alpha 0 makes the window background fully transparent, so only the layout's own drawing
		// shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		//隐藏底部导航栏
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		// The system clears the hide-navigation flag set above when the user touches the screen,
		// so this listener reapplies the immersive full-screen flags on each visibility change.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
						View.SYSTEM_UI_FLAG_FULLSCREEN
				;

				// Sticky immersive mode lets bars that were swiped into view hide again on their
				// own.
				uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

				LoginDialog2.this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
			}
		});
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		setCanceledOnTouchOutside(false);
		// Must come after setContentView, since initView finds its views in that content.
		initView();
	}

	private void initView(){
		txt_qq = findViewById(ResourceUtil.getId(getContext(),
				"login_qq"));
		txt_wx = findViewById(ResourceUtil.getId(getContext(),
				"login_wx"));
		txt_yk = findViewById(ResourceUtil.getId(getContext(),
				"login_yk"));
		txt_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				YSDKApi.login(ePlatform.QQ);
				LoginDialog2.this.dismiss();
			}
		});
		txt_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				YSDKApi.login(ePlatform.WX);
				LoginDialog2.this.dismiss();
			}
		});
		txt_yk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				YSDKApi.login(ePlatform.Guest);
				LoginDialog2.this.dismiss();
			}
		});
	}
}
