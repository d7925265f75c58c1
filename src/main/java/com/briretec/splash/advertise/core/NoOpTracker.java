/*
 * Default Tracker for Stats, which ignores every event and click until a real listener is set.
 */
package com.briretec.splash.advertise.core;

import java.util.Map;

/**
 * 无操作跟踪器
 * <p>初始化Stats的Tracker.</p>
 */
final class NoOpTracker implements Tracker {

	@Override
	public void trackEvent(String pageName, Map<String, String> arg1) {

	}

	@Override
	public void trackClick(String pageName, Map<String, String> arg1) {

	}
}
