/*
 * Reference-counted cache of instances keyed by string. getOrCreate returns the cached instance
 * and raises its count, or asks the subclass's newInstance to build one and stores it with a count
 * of 1. The map is a protected field shared with subclasses; only getOrCreate is synchronized.
 */
package com.taobao.diandian.util;

import java.util.HashMap;

public abstract class InstanceManager {
	// key -> {instance, reference count}
	protected HashMap<String, Object[]> mapCache= new HashMap();

	protected abstract Object newInstance(String key, Object params);

	/**
	 * Returns slot 0 of the entry, or null when the key is absent.
	 */
	private Object getCached(String key) {
		TaoLog2.debugTagged("InstanceMgr", "mapCache:" + key);
		Object[] ret = (Object[])this.mapCache.get(key);
		return ret == null ? null : ret[0];
	}

	/**
	 * Raises the count in slot 1 and ignores a missing key; for example, an entry {obj, 2} becomes
	 * {obj, 3}.
	 */
	private void retain(String key) {
		Object[] ret = (Object[])this.mapCache.get(key);
		if (ret == null) return;
		int index = ((Integer)ret[1]).intValue();
		ret[1] = Integer.valueOf(index + 1);
	}

	public synchronized Object getOrCreate(String key, Object params)
	{
		TaoLog2.debugTagged("InstanceMgr", "createInstance:" + key);
		Object ret = getCached(key);
		Object[] retOld;
		if (ret != null) {
			retain(key);
			return ret;
		}

		TaoLog2.debugTagged("InstanceMgr", "newInstance:" + key);
		// A null result is returned but not cached, so the next call with this key builds again.
		ret = newInstance(key, params);
		if (ret != null) {
			retOld = new Object[2];
			retOld[0] = ret;
			retOld[1] = Integer.valueOf(1);
			this.mapCache.put(key, retOld);
		}

		return ret;
	}
}
