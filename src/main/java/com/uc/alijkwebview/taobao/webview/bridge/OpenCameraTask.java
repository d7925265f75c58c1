/*
 * Granted callback for the picker's capture choice. It invokes the base camera class's non-public
 * openCamara method on the plugin by reflection, and any exception is caught and printed.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.util.TaoLog;

import java.lang.reflect.Method;

class OpenCameraTask implements Runnable {
	final CameraPickListener owner;

	OpenCameraTask(CameraPickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// The lookup string must match the base class's declared method name exactly, spelled
			// openCamara.
			Method method = WVCamera.class.getDeclaredMethod("openCamara");
			if (method == null) {
				TaoLog.w("WVCamera", "take photo cancel, and callback.");
				this.owner.owner.callback.error(new WVResult());
			} else {
				method.setAccessible(true);
				method.invoke(this.owner.owner);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
