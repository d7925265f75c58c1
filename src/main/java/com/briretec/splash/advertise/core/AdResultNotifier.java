/*
 * Contract for passing the outcome of an ad fetch to an AdResultCallback.
 */
package com.briretec.splash.advertise.core;

/**
 * 广告结果通知器接口
 * 负责广告数据的获取结果通知
 */
public interface AdResultNotifier {
	void notifyResult(AdResultCallback callback);

}
