/*
 * Acts as a DataListener that fans each incoming map out to its own listeners. Delivery and list
 * changes all go through AppLifecycleManager's post instead of running inline.
 */
package com.taobao.cache.dispatch;

import com.taobao.lifecycle.DataListener;

import java.util.Map;

public class MapListenerBroadcaster extends UrlSpanClickListener<DataListener> implements DataListener {

	@Override
	public void onData(Map<String, Object> data) {
		post(new BroadcastMapTask(this, data));
	}

	@Override
	protected void post(Runnable task) {
		AppLifecycleManager.getInstance().post(task);
	}

}
