/*
 * Granted callback for requestPermissionStatus. It answers with success carrying {"status":"1"},
 * matching the "0" that the denied task sends.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;

class PermissionGrantedTask implements Runnable {
	final PermissionBridgePlugin owner;
	final WVCallBackContext callback;

	PermissionGrantedTask(PermissionBridgePlugin owner,
			WVCallBackContext callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("status","1");
		callback.success(jsonObject.toJSONString());
	}
}
