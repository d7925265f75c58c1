/*
 * Opens the online watcher activity, found by its class name inside the current package. It
 * forwards roomId and liveId from the calling activity's launch intent (null when absent) and tags
 * the request with from=group and bizType=advisory_live.
 */
package com.briretec.live.activity;

import android.content.Intent;

class OpenWatcherAction implements Runnable {
	final TestWatchLiveActivity activity;
	OpenWatcherAction(TestWatchLiveActivity activity) {this.activity = activity;}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.putExtra("roomId", activity.getIntent().getStringExtra("roomId"));
		intent.putExtra("liveId", activity.getIntent().getStringExtra("liveId"));
		intent.putExtra("from", "group");
		intent.putExtra("bizType", "advisory_live");
		intent.setClassName(activity.getPackageName(), "com.briretec.live.consult.activity.OnlineWatcherActivity");
		activity.startActivity(intent);
	}
}
