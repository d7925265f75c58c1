/*
 * Static entry point that forwards tracking calls to one shared Tracker, NoOpTracker by default.
 * setListener ignores null, so the listener is never null.
 */
package com.briretec.splash.advertise.core;

import java.util.Map;

/**
 * 广告系统统计信息
 */
public class Stats {

	private static Tracker listener = new NoOpTracker();

	public static void setListener(Tracker ls) {
		if (ls != null) {
			listener = ls;
		}
	}

	/**
	 * 事件跟踪
	 */
	public static void trackEvent(String pageName, Map<String, String> arg1) {
		listener.trackEvent(pageName, arg1);
	}

	/**
	 * 事件点击跟踪
	 */
	public static void trackClick(String pageName, Map<String, String> arg1) {
		listener.trackClick(pageName, arg1);
	}
}
