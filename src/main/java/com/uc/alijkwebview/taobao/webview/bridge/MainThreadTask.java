/*
 * Posted to the main looper, it starts the camera permission request with the callback held by
 * PhotoPermissionTask.
 */
package com.uc.alijkwebview.taobao.webview.bridge;

class MainThreadTask implements Runnable {
	final PhotoPermissionTask task;

	MainThreadTask(PhotoPermissionTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.requestCameraPermission(task.params, task.callback);
	}
}
