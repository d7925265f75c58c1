/*
 * Polls the plugin while its status equals STATUS_STARTING. Each pass sleeps timeFrequency ms,
 * builds the accelerometer JSON and sends it to callbackId as an OK result with keep-callback set.
 * A JSON or interrupt failure sends a JSON_EXCEPTION or ERROR result instead, and polling
 * continues.
 */
package com.tmall.wireless.webview.plugins;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONException;

/**
 * Periodically sends the acceleration data to the JS callback while the plugin is started.
 */
public class TMAccelerationPlugin$1 implements Runnable {

    public static transient IpChange $ipChange;
    public String callbackId;
    public TMAccelerationPlugin plugin;
    public long timeFrequency;

    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // Status is re-read on every pass, so changing it from another thread ends the loop after
        // the current sleep.
        while (plugin.status == TMAccelerationPlugin.STATUS_STARTING) {
            String msg = null;
            TMPluginResult result;
            try {
                // The sleep comes first, so the first reading arrives timeFrequency ms after
                // start.
                Thread.sleep(timeFrequency);
                msg = plugin.getAccelerationData();
                TaoLog.Loge(TMAccelerationPlugin.TAG, "startGetAcceleration " + msg);
                result = new TMPluginResult(TMPluginResult.Status.OK, msg);
                // Keep-callback lets one JS callback receive every periodic result.
                result.setKeepCallback(true);
                plugin.notifySendJsCallback(result.getStatus(), result.getJSONString(), this.callbackId);
            } catch (JSONException e) {
                result = new TMPluginResult(TMPluginResult.Status.JSON_EXCEPTION);
                plugin.notifySendJsCallback(result.getStatus(), result.getJSONString(), this.callbackId);
            } catch (InterruptedException e) {
                result = new TMPluginResult(TMPluginResult.Status.ERROR);
                plugin.notifySendJsCallback(result.getStatus(), result.getJSONString(), this.callbackId);
            }
        }
    }

}
