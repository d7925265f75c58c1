/*
 * Static registries for service bindings: component names by key, connection lists per activity,
 * and a map keyed by references to service interfaces, plus a shared lock object and a reference
 * queue. Also declares an unchecked exception type.
 */
package com.taobao.diandian.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IInterface;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Services
{
	/**
	 * ConcurrentHashMap, so single reads and writes need no outside lock, and it rejects null keys
	 * and values.
	 */
	private static final Map<String, ComponentName> componentNames = new ConcurrentHashMap();
	/**
	 * Plain HashMap, which is not safe for concurrent use on its own.
	 */
	private static final Map<Activity, List<ServiceConnection>> connectionsByActivity = new HashMap();
	/**
	 * Wrapped by Collections.synchronizedMap, so single calls are synchronized, but iteration
	 * still needs a lock on the map.
	 */
	private static final Map<Reference<? extends IInterface>, Object> referenceMap = Collections
			.synchronizedMap(new HashMap());
	private static final Object lock = new Object();
	/**
	 * References registered with this queue are enqueued by the garbage collector after their
	 * referents are collected.
	 */
	private static final ReferenceQueue<IInterface> referenceQueue = new ReferenceQueue();
	private static final ComponentName emptyComponent = new ComponentName("", "");

	public static class InvocationOnMainThreadException extends RuntimeException
	{
		private static final long serialVersionUID = -2830620447552102268L;
	}
}
