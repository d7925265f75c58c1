/*
 * Keeps a listener list that its public methods never change directly. Each rejects a null
 * listener with IllegalArgumentException and hands a change task to the subclass's post, which
 * decides where and when it runs.
 */
package com.taobao.cache.dispatch;

import java.util.ArrayList;

public abstract class UrlSpanClickListener<T> implements ListenerRegistry<T> {

	protected final ArrayList<T> listeners = new ArrayList<T>();

	@Override
	public void unregister(T listener) {		
		if (listener == null) {
			throw new IllegalArgumentException();
		}

		post(new AddListenerTask(this, listener));
	}

	@Override
	public void register(T listener) {
		if (listener == null) {
			throw new IllegalArgumentException();
		}

		post(new RemoveListenerTask(this, listener));
	}

	protected abstract void post(Runnable task);
}
