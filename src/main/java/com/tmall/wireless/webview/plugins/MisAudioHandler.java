/*
 * Delivers audio upload outcomes to the page on the looper passed in, which TMMisAudioPlugin.init
 * sets to the main looper. Message 1 is a success whose obj is the uploaded URL, message 2 is a
 * failure, and message 3 asks the plugin to run handCallback. For messages 1 and 2 the recording
 * is added as a base64 data URI when mRecord.bytes is set. The recorded file is deleted afterwards
 * whether or not the callback succeeded.
 */
package com.tmall.wireless.webview.plugins;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音上传结果处理
 *
 */
public class MisAudioHandler extends Handler {
	public static transient IpChange $ipChange;
	public final TMMisAudioPlugin plugin;
	
	public MisAudioHandler(TMMisAudioPlugin plugin, Looper looper) {
		super(looper);
		this.plugin = plugin;
	}

	@Override
    public void handleMessage(Message msg) {
		if ($ipChange != null)
			$ipChange.ipc$dispatch(
					"handleMessage.(Landroid/os/Message;)V",
					new Object[] { this, msg });
		else {
			switch (msg.what) {
			case 1:
				JSONObject jsdata = new JSONObject();
				// Stores the URL on the plugin so it is still there after this message has been
				// handled.
				plugin.url = (String) msg.obj;
				try {
					if (plugin.url != null) {
						jsdata.put("imageURL", plugin.url);
					}
					if (plugin.mRecord.bytes != null) {
						jsdata.put("successMessage", "data:audio/wav;base64,"+plugin.mRecord.bytes);
						jsdata.put("code", 1);
					}
					// Sent even when neither key was added, so the page still gets an answer with
					// an empty object.
					plugin.sendResultCallback(jsdata);
				} catch (OutOfMemoryError e) {
					plugin.catchException();
				} catch (JSONException e) {
					plugin.catchException();
				} finally{
					// The finally block deletes the recording file even when building the JSON or
					// sending the callback throws.
					if (plugin.mRecord != null) {
						plugin.mRecord.deleteFile();
					}
				}
				break;
			case 2:
				JSONObject jsdata1 = new JSONObject();
				try {
					if (plugin.mRecord.bytes != null) {
						jsdata1.put("successMessage", "data:audio/wav;base64,"+plugin.mRecord.bytes);
						// imageURL set to "error" marks the failure alongside code -1.
						jsdata1.put("imageURL", "error");
						jsdata1.put("code", -1);
					}
					plugin.sendResultCallback(jsdata1);
				} catch (OutOfMemoryError e) {
					plugin.catchException();
				} catch (JSONException e) {
					plugin.catchException();
				}finally{
					if (plugin.mRecord != null) {
						plugin.mRecord.deleteFile();
					}
				}
				break;
			case 3:
				plugin.handCallback();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	public static Object ipc$super(MisAudioHandler o, String s, Object... os) {
		try {
			switch (s.hashCode()) {
			case 673877017:
				o.super$handleMessage((Message) os[0]);
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						s, Integer.valueOf(s.hashCode()), "com/tmall/wireless/webview/plugins/TMMisAudioPlugin$1"));
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private void super$handleMessage(Message p0) {
		super.handleMessage(p0);
	}
}
