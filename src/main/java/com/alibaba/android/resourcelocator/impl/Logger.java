/*
 * Writes error messages to the Android log under a fixed tag; the config reading, parsing and
 * locating steps report their caught exceptions through it.
 */
package com.alibaba.android.resourcelocator.impl;

import android.util.Log;

import com.alibaba.android.resourcelocator.ILogger;
import com.android.alibaba.ip.runtime.IpChange;

public class Logger implements ILogger {
	public static final String LOG_TAG = "resourcelocator";
	public void loge(String log) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("loge.(Ljava/lang/String;)V", new Object[]{this, log});
			return;
		}

		Log.e(LOG_TAG, log);

	}

// Hot-patch hook; when set, calls are routed through it.
public static transient com.android.alibaba.ip.runtime.IpChange $ipChange;

}
