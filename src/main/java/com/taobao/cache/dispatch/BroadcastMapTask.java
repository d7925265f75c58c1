/*
 * Delivers one map to each DataListener in a MapListenerBroadcaster's list, in list order, when
 * run. The broadcaster's onData posts it.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.DataListener;

import java.util.Map;

class BroadcastMapTask implements Runnable {

	final MapListenerBroadcaster broadcaster;
	final Map map;

	BroadcastMapTask(MapListenerBroadcaster broadcaster, Map map) {
		this.broadcaster = broadcaster;
		this.map = map;
	}

	@Override
	public void run() {
		for (DataListener listener : broadcaster.listeners) {
			listener.onData(map);
		}
	}

}
