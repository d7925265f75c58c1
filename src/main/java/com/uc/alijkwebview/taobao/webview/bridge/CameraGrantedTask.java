/*
 * Granted callback for the camera permission request; it answers the waiting JavaScript call with
 * success.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

class CameraGrantedTask implements Runnable{
	final LocationPhotoPlugin owner;
	final WVCallBackContext callback;

	CameraGrantedTask(LocationPhotoPlugin owner,
			WVCallBackContext callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The payload is {"grandPermission":"true"}, built by the owning plugin.
		callback.success(owner.grantedResult());
	}
}
