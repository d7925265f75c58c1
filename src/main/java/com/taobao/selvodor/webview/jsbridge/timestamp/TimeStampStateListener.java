package com.taobao.selvodor.webview.jsbridge.timestamp;

/**
 * @Description 拉取服务器时间戳监听器
 */
public interface TimeStampStateListener {
	/**
	 * @Description 拉取服务器时间戳开始
	 */
	public void onStart();
	/**
	 * @Description 拉取服务器时间戳完成后回调
	 * @param state 状态码
	 */
	public void onReceived(int state);
}
