/*
 * Two public strings, a trade number and a return URL, set and read directly.
 */
package com.taobao.selvodor.eventBus;

/**
 * 支付回调结果事件
 * 
 */
public class JKMtopWVPluginPayEvent {
	public String tradeNo;
	public String backUrl;
}
