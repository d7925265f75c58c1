/*
 * onPreExecute reads localPath and answers the callback at once, with success if the file exists.
 * doInBackground then saves the file and names the cache path after the virtual URL, and
 * onPostExecute fires a page event carrying both values. The three private fields carry state
 * between these steps and are filled in that order.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.os.AsyncTask;
import android.taobao.windvane.cache.WVCacheManager;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.utils.WVUtils;
import android.taobao.windvane.util.DigestUtils;
import android.taobao.windvane.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * H5拍照、上传图片前需要把图片复制到webview的图片缓存中。 传入本地图片路径，将图片复制到指定缓存目录下，并返回本地缓存路径+缓存虚拟URL
 */
class PrepareUploadAsyncTask extends AsyncTask<Void, Void, Boolean> {

	private String localPath;
	private String cachePath;
	private String virtualUrl;
	
	final DiagnoseBridgePlugin owner;
	final String params;
	final WVCallBackContext callback;
	
	PrepareUploadAsyncTask(DiagnoseBridgePlugin owner,
			String params,
			WVCallBackContext callback) {
		this.owner = owner;
		this.params = params;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... arg1) {
		try {
			virtualUrl = WVUtils.getVirtualPath(WVUtils.saveBitmapToCache(new File(localPath)));
			// Example: the cache directory, a separator, then the 32-character MD5 hex of
			// virtualUrl.
			cachePath = WVCacheManager.getInstance().getCacheDir(true) + File.separator + DigestUtils.md5ToHex(virtualUrl);
			return true;
		} catch (Exception e) {
			TaoLog.e(DiagnoseBridgePlugin.TAG, "copy file to wv cache error.");
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyUploadSuccess(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			JSONObject json = JSON.parseObject(params);
			this.localPath = json.getString("localPath");

			// The reply goes out before the copy runs, so the cached path and URL reach the page
			// only through the event fired later.
			if (!new File(localPath).exists()) {
				callback.error("file doesn't exist: " + this.localPath);
			} else {
				callback.success();
			}
		} catch (Exception e) {
			callback.error();
		}
	}

	protected void notifyUploadSuccess(Boolean result) {
		super.onPostExecute(result);

		// A failed copy fires nothing; it is only logged in doInBackground.
		if (result) {
			WVResult vr = new WVResult();
			vr.setSuccess();
			vr.addData("url", virtualUrl);
			vr.addData("localPath", cachePath);

			// The event name is spelled with three s's at the end, and listeners must use it
			// exactly.
			this.callback.fireEvent("DiagnoseBridge.Event.prepareUploadSuccesss", vr.toJsonString());
		}
	}
}
