/*
 * Adds one listener to a registry's list when run, skipping a listener already present so the list
 * holds no duplicates.
 */
package com.taobao.cache.dispatch;

class AddListenerTask implements Runnable {

	final UrlSpanClickListener registry;
	final Object listener;

	AddListenerTask(UrlSpanClickListener registry, Object listener) {
		this.registry = registry;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (!registry.listeners.contains(listener)) {
			registry.listeners.add(listener);
		}
	}
}
