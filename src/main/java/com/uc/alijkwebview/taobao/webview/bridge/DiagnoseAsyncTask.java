/*
 * Background work for startDiagnose. It parses the JSON params, requires a feedbackId, turns
 * missing text fields into empty strings and passes them to DiagnoseUploader. The callback is
 * answered from the worker thread, and onPostExecute does nothing.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.os.AsyncTask;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.uc.alijkwebview.taobao.util.DiagnoseUploader;

class DiagnoseAsyncTask extends AsyncTask<Void, Void, Void> {
	final DiagnoseBridgePlugin owner;
	final String params;
	final WVCallBackContext callback;

	DiagnoseAsyncTask(DiagnoseBridgePlugin owner,
			String params,
			WVCallBackContext callback) {
		this.owner = owner;
		this.params = params;
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		try {
			// Null or empty params fail before any parsing, with "Fail: feedbackParam error".
			if (this.params != null && this.params.length() > 0) {
				JSONObject json = JSON.parseObject(this.params);
				Long feedbackId = json.getLong("feedbackId");
				// getLong returns null for a missing key; a value that cannot be read as a number
				// throws and lands in the catch below.
				if (feedbackId == null) {
					this.callback.error("Fail no feedbackId");
					return null;
				}

				// feedbackContent, bizParams and pidx each default to "" here, so the uploader
				// gets no null for them.
				String feedbackContent = json.getString("feedbackContent");
				if (feedbackContent == null) {
					feedbackContent = "";
				}

				String bizParams = json.getString("bizParams");
				if (bizParams == null) {
					bizParams = "";
				}

				String pidx = json.getString("pidx");
				if (pidx == null) {
					pidx = "";
				}

				DiagnoseUploader.upload(
						((DiagnoseBridgePlugin) this.owner).getContext(),
						feedbackId,
						feedbackContent,
						bizParams,
						pidx);

				this.callback.success();
			} else {
				this.callback.error("Fail: feedbackParam error");
			}
		} catch (Exception e) {
			// Parse errors and uploader exceptions both end here: they are logged and then
			// reported as an error.
			TLog.loge("DiagnoseBridge", "execute exception:" + e);
			this.callback.error("Fail exceptoin");
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	}
}
