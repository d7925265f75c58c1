/*
 * Timer task that takes one blow reading per tick by calling plugin.recordBlow(); plugin must be
 * set before the task is scheduled.
 */
package com.tmall.wireless.webview.plugins;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.TimerTask;

/**
 * 定时采集吹气音量
 */
public class BlowTimerTask extends TimerTask {
	public static transient IpChange $ipChange;
	public TMBlowPlugin plugin;

	@Override
    public void run() {
		if ($ipChange != null) {
			$ipChange
					.ipc$dispatch("run.()V", new Object[] { this });
		} else {
			plugin.recordBlow();
		}
	}
}
