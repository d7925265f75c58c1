package com.taobao.selvodor.trackBuried.performance;

/**
 * 时间事件 ID
 */
public class TimeEventId {
	////启动时间事件ID
	public static final int LAUNCH_EVENT_ID = 21028;

	// 外卖子tab时间事件id
	public static final int WAIMAI_EVENT_ID = 65199;
	
}
