/*
 * Denied callback for the camera permission request. It shows a toast sending the user to
 * settings, then completes the call with success rather than error.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.briretec.client.uitils.MessageUtils;

class CameraPermissionTask implements Runnable{
	final LocationPhotoPlugin owner;
	final WVCallBackContext callback;

	CameraPermissionTask(LocationPhotoPlugin owner,
			WVCallBackContext callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The toast ends with the app label from getAppName, which is "" when no label exists.
		MessageUtils.showToast("请到设置中开启" + owner.getAppName() + "");
    	// Payload: {"grandPermission":"false","permissionName":"takePhoto"}.
    	callback.success(owner.deniedResult("takePhoto"));
	}
}
