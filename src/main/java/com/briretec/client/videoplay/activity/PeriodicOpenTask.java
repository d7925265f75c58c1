/*
 * Runnable that opens the activity's aklinkList entries in turn, logs the running count and
 * re-posts itself on the activity's handler every 2 seconds.
 */
package com.briretec.client.videoplay.activity;

import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.diandian.util.LogFacade;

class PeriodicOpenTask implements Runnable {
	final VideoConfigActivity activity;

	PeriodicOpenTask(VideoConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int urlSize = activity.aklinkList.length;
		// 轮询url数组
		int index = activity.loopIndex < urlSize ? activity.loopIndex : activity.loopIndex % urlSize;
		// With 3 links, loopIndex 0, 1 and 2 open entries 0, 1 and 2, and loopIndex 3 wraps to 3 %
		// 3 = 0.
		PageJumpUtil.jumpToActivity(activity, activity.aklinkList[index]);
		activity.loopIndex++;
		LogFacade.error("devlog", "open count = " + activity.loopIndex);
		// repeat every 2 seconds
		activity.handler.postDelayed(this, 2000);
	}

}
