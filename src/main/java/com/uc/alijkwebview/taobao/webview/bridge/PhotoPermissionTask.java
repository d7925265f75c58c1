/*
 * Granted callback for the storage request. It posts a MainThreadTask to the main looper so the
 * camera permission request starts on the UI thread, whichever thread the grant arrives on.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import java.util.Map;

class PhotoPermissionTask implements Runnable {
	final LocationPhotoPlugin owner;
	final Map params;
	final WVCallBackContext callback;

	PhotoPermissionTask(LocationPhotoPlugin owner, Map params,
			WVCallBackContext callback) {
		this.owner = owner;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new MainThreadTask(this));
	}
}
