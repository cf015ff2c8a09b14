/*
 * Sends an order status report through txOrder with channel and game ids added, then shows a toast
 * that depends on the reply's data.status.
 */
package com.lanlevio.game.utils;

import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.utils.MetaDataUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {

	public static void sendpayStatue(Map<String, Object> params) {

		// Writes into the caller's map, so the map passed in must be mutable and still holds these
		// two entries afterwards.
		params.put("channelid", String.valueOf(MetaDataUtil.getMetaDataInApplicaiton("com.lanlevio.channelid")));
		params.put("gameid", String.valueOf(MetaDataUtil.getMetaDataInApplicaiton("com.lanlevio.gameid")));
		APIManager.getInstance().txOrder(params, new StringCallback() {
			@Override
			public void onSuccess(String s) {
				// Result code 10 is reported for every successful response, before the body is
				// parsed.
				YZXSDK.getInstance().onResult(10);
				System.out.println("txOrder:"+s);
				try {
					JSONObject infoJson = new JSONObject(s);
					JSONObject dataJson = infoJson.optJSONObject("data");
					if(dataJson == null)
						return;
					// optInt yields 0 when status is missing or not numeric, so such replies show
					// nothing; 1 shows the success toast and any other value shows the other
					// toast.
					int status = dataJson.optInt("status");
					switch (status){
						case 0:
							//不做处理
							break;
						case 1:
							YZXSDK.getInstance().showToast("扣费成功");
							break;
						default:
							YZXSDK.getInstance().showToast("扣费扣费失败，请稍后再试！成功");
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Exception e) {
				e.printStackTrace();
			}
		});
	}

}
