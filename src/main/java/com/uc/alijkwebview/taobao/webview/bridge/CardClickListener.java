/*
 * Opens the camera by reflectively calling WVCamera's declared method "openCamara" on the owner
 * plugin, which works only while the owner is a WVCamera instance. Any failure is logged and
 * answered with an empty error result, including an exception thrown by that method itself.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.util.TaoLog;

import java.lang.reflect.Method;

/**
 * Camera mode with the permission granted: opens the camera as the photo menu's camera button does.
 */
class CardClickListener implements Runnable {
	final CameraPlugin owner;
	final WVCallBackContext callback;
	final String params;

	CardClickListener(CameraPlugin owner, WVCallBackContext callback, String params) {
		this.owner = owner;
		this.callback = callback;
		this.params = params;
	}

	@Override
	public void run() {
		try {
			Method method = WVCamera.class.getDeclaredMethod("openCamara");
			method.setAccessible(true);
			method.invoke(this.owner);
		} catch (Exception e) {
			TaoLog.w("WVCamera", "take photo cancel, and callback.");
			this.callback.error(new WVResult());
		}
	}
}
