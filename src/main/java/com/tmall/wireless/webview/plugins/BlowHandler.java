/*
 * Turns blow-detection messages from TMBlowPlugin into JavaScript callbacks on the plugin's stored
 * mCallbackId. A BLOW_HANDLER_BLOWING message carries the accumulated loudness in arg1. That value
 * is scaled against plugin.mBlowMax into a pass value from 0 to 1 and sent with code 1.
 * BLOW_HANDLER_FAIL sends code -1 with pass 0. Both results keep the callback open, so the page
 * can receive repeated updates.
 */
package com.tmall.wireless.webview.plugins;

import android.os.Handler;
import android.os.Message;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 吹气结果回调处理
 *
 */
public class BlowHandler extends Handler {
	public static transient IpChange $ipChange;
    /**
     * Supplies mBlowMax and mCallbackId, and sends the results through its notifySendJsCallback.
     */
    public final TMBlowPlugin plugin;

    public BlowHandler(TMBlowPlugin plugin) {
		this.plugin = plugin;
	}

    @Override
    public void handleMessage(Message msg) {
		// When $ipChange is set, the call goes to it with this method's signature string, and the
		// local body is skipped.
		if ($ipChange != null)
			$ipChange.ipc$dispatch(
					"handleMessage.(Landroid/os/Message;)V",
					new Object[] { this, msg });
		else {
			switch (msg.what) {
            case TMBlowPlugin.BLOW_HANDLER_BLOWING:
                // A non-positive arg1 returns at once, so no callback is sent and
                // super.handleMessage is not reached.
                if (msg.arg1 > 0) {
                	JSONObject data = new JSONObject();
                    // Example: arg1 17500 with mBlowMax 35000 gives 0.5, while arg1 70000 gives 2,
                    // which is clamped to 1 below.
                    float pass = (float) msg.arg1 / plugin.mBlowMax;
                    if (pass > 1) {
                        pass = 1;
                    }
                    int code = 1;
					try {
						data.put("code", code);
						data.put("pass", pass);
					} catch (JSONException e) {

					}
					TMPluginResult result = new TMPluginResult(TMPluginResult.Status.OK, data.toString());
					result.setKeepCallback(true);
					plugin.notifySendJsCallback(result.getStatus(), result.getJSONString(), plugin.mCallbackId);
                    break;
                } else {
                    return;
                }
            case TMBlowPlugin.BLOW_HANDLER_FAIL:
            	JSONObject data = new JSONObject();
                int code = -1;
                int pass = 0;
				try {
					data.put("code", code);
	                data.put("pass", pass);
				} catch (JSONException e) {

				}
				TMPluginResult result = new TMPluginResult(TMPluginResult.Status.OK, data.toString());
				result.setKeepCallback(true);
				plugin.notifySendJsCallback(result.getStatus(), result.getJSONString(), plugin.mCallbackId);
                break;
            }
			super.handleMessage(msg);
		}
	}

	/**
	 * Maps the hash of a signature string to the superclass call it names; an unrecognised hash
	 * throws InstantReloadException.
	 */
	public static Object ipc$super(BlowHandler o, String s, Object... os) {
		try {
			switch (s.hashCode()) {
			case 673877017:
				o.super$handleMessage((Message) os[0]);
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						s, Integer.valueOf(s.hashCode()), "com/tmall/wireless/webview/plugins/TMBlowPlugin$1"));
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Rethrows any Throwable unchecked through the generic cast, so callers need not declare it.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private void super$handleMessage(Message p0) {
		super.handleMessage(p0);
	}

}
