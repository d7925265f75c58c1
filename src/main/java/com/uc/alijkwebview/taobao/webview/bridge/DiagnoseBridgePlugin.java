/*
 * Exposes two actions, startDiagnose and prepareUpload. Each one starts its own AsyncTask, which
 * answers the callback itself, so execute returns true at once.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.tao.log.TLog;

/**
 * 发送用户诊断信息
 */
public class DiagnoseBridgePlugin extends WVApiPlugin {
	/**
	 * Log tag, also used by PrepareUploadAsyncTask.
	 */
	static final String TAG = "DiagnoseBridge";

	@Override
	public boolean execute(String action, String params, WVCallBackContext callback) {
		TLog.logd(TAG, "DiagnoseBridge execute");

		if ("startDiagnose".equals(action)) {
			startDiagnose(callback, params);
			return true;
		}

		if ("prepareUpload".equals(action)) {
			prepareUpload(callback, params);
			return true;
		}

		// Any other action returns false.
		return false;
	}

	private void startDiagnose(WVCallBackContext callback, String params) {
		new DiagnoseAsyncTask(this, params, callback).execute(new Void[0]);
	}

	private void prepareUpload(WVCallBackContext callback, String params) {
		new PrepareUploadAsyncTask(this, params, callback).execute(new Void[0]);
	}
}
