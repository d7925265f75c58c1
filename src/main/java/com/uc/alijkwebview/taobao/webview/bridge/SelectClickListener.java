/*
 * When run, this Runnable calls WVCamera's non-public chosePhoto on its owner through reflection;
 * the callback is used only to report failure.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.util.TaoLog;

import java.lang.reflect.Method;

/**
 * Photo mode with the permission granted: opens the photo choice as the photo menu's album button does.
 */
class SelectClickListener implements Runnable {
	final CameraPlugin owner;
	final WVCallBackContext callback;
	final String params;

	SelectClickListener(CameraPlugin owner, WVCallBackContext callback, String params) {
		this.owner = owner;
		this.callback = callback;
		this.params = params;
	}

	@Override
	public void run() {
		try {
			// getDeclaredMethod finds chosePhoto even if it is private, and setAccessible lets it
			// be called. A failure in the lookup or the call lands in the catch, which errors the
			// callback with an empty result.
			Method method = WVCamera.class.getDeclaredMethod("chosePhoto");
			method.setAccessible(true);
			method.invoke(this.owner);
		} catch (Exception e) {
			TaoLog.w("WVCamera", "chose photo cancel, and callback.");
			this.callback.error(new WVResult());
		}
	}
}
