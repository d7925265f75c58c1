package com.briretec.splash.advertise.core;

import java.util.Map;

/**
 * 广告跟踪器
 * 负责广告系统内的事件跟踪
 * 如 广告显示 广告点击等等
 */
public interface Tracker {

	/**
	 * 事件跟踪
	 *
	 * @param pageName 页面名
	 * @param arg1     事件属性
	 */
	void trackEvent(String pageName, Map<String, String> arg1);

	/**
	 * 事件点击跟踪
	 *
	 * @param pageName 页面名
	 * @param arg1     事件属性
	 */
	void trackClick(String pageName, Map<String, String> arg1);
}
