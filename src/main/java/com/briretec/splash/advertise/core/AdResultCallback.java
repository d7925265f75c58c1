package com.briretec.splash.advertise.core;

import androidx.annotation.Nullable;

import com.briretec.splash.advertise.SplashAdInfo;

/**
 * 广告结果回调
 */
public interface AdResultCallback {
	/**
	 * 广告数据返回回调
	 *
	 * @param success 获取是否成功
	 * @param adInfo  广告信息 (可能为空)
	 */
	void onResult(boolean success, @Nullable SplashAdInfo adInfo);
}
