/*
 * Removes the first matching listener from a registry's list when run. A listener that is not
 * present leaves the list unchanged.
 */
package com.taobao.cache.dispatch;

class RemoveListenerTask implements Runnable {

	final UrlSpanClickListener registry;
	final Object listener;

	RemoveListenerTask(UrlSpanClickListener registry, Object listener) {
		this.registry = registry;
		this.listener = listener;
	}

	@Override
	public void run() {
		registry.listeners.remove(listener);
	}
}
