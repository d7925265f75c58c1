/*
 * Polls TMOrientationPlugin's latest angles on the thread running it and pushes each reading to
 * the page under callbackId, keeping the callback open. The loop ends only when plugin.status
 * leaves STATUS_STARTING. A JSON or interrupt failure sends an error result, and the loop carries
 * on.
 */
package com.tmall.wireless.webview.plugins;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONException;

/**
 * 定时回传方位数据
 *
 */
public class OrientationRunnable implements Runnable {
	public static transient IpChange $ipChange;
	public long timeFrequency;
	public TMOrientationPlugin plugin;
	public String callbackId;

	@Override
	public void run() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("run.()V", new Object[] { this });
		} else {
			while (plugin.status == TMOrientationPlugin.STATUS_STARTING) {
				try {
					// Sleeping before reading means the first result arrives timeFrequency
					// milliseconds after the loop starts.
					Thread.sleep(timeFrequency);
					String msg = plugin.getOrientationData();
					TaoLog.Loge(TMOrientationPlugin.TAG, "startGetOrientation " + msg);
					TMPluginResult result = new TMPluginResult(TMPluginResult.Status.OK, msg);
					result.setKeepCallback(true);
					plugin.notifySendJsCallback(result.getStatus(), result.getJSONString(), callbackId);
				} catch (JSONException e) {
					TMPluginResult result = new TMPluginResult(TMPluginResult.Status.JSON_EXCEPTION);
					plugin.notifySendJsCallback(result.getStatus(), result.getJSONString(), callbackId);
				} catch (InterruptedException e) {
					TMPluginResult result = new TMPluginResult(TMPluginResult.Status.ERROR);
					plugin.notifySendJsCallback(result.getStatus(), result.getJSONString(), callbackId);
				}
			}
		}
	}
}
