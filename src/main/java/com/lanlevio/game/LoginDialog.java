/*
 * Shows a full-screen login picker as a DialogFragment. onCreateView inflates the layout, and
 * onActivityCreated finds the QQ, WX and guest views in it and stops the back key and outside
 * touches from closing the dialog. onClick then starts the matching YSDK login and closes the
 * picker.
 */
package com.lanlevio.game;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.lanlevio.platfrom.utils.ResourceUtil;

public class LoginDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Set by onCreateView and read in onActivityCreated, which the fragment lifecycle calls later,
	 * so the lookups there search the inflated layout.
	 */
	private View view = null;
	private View txt_qq;
	private View txt_wx;
	private View txt_yk;
	/**
	 * Created along with the fragment, so it posts to the Looper of the thread that built the
	 * fragment.
	 */
	private Handler mHandler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(),
				"dialog_login_layout"), container);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style is set here because it must be in place before the dialog itself is created.
		setStyle(DialogFragment.STYLE_NORMAL,ResourceUtil.getStyleId(getActivity(),
				"Dialog_FullScreen"));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		txt_qq = view.findViewById(ResourceUtil.getId(getActivity(),
				"login_qq"));
		txt_wx = view.findViewById(ResourceUtil.getId(getActivity(),
				"login_wx"));
		txt_yk = view.findViewById(ResourceUtil.getId(getActivity(),
				"login_yk"));
		txt_qq.setOnClickListener(this);
		txt_wx.setOnClickListener(this);
		txt_yk.setOnClickListener(this);
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		int mid = v.getId();
		if (mid == ResourceUtil.getId(getActivity(),
				"login_qq")) {
			// Posting delays the login and dismiss until after this click callback returns; all
			// three buttons follow the same pattern.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					YSDKApi.login(ePlatform.QQ);
					LoginDialog.this.dismiss();
				}
			});
		}else if (mid == ResourceUtil.getId(getActivity(),
				"login_wx")) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					YSDKApi.login(ePlatform.WX);
					LoginDialog.this.dismiss();
				}
			});
		}else if (mid == ResourceUtil.getId(getActivity(),
				"login_yk")) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					YSDKApi.login(ePlatform.Guest);
					LoginDialog.this.dismiss();
				}
			});
		}

	}
}
