/*
 * Holds the single IProxy shared by the resource locator parts. registerProxy stores it and
 * getProxy returns it, and getProxy returns null until something is registered. A later
 * registration replaces the earlier proxy.
 */
package com.alibaba.android.resourcelocator;

import com.android.alibaba.ip.runtime.IpChange;

public class ProxyFactory {
	public static transient /* synthetic */ IpChange $ipChange;

	/**
	 * Plain static field with no locking; it is the only state this class keeps.
	 */
	private static IProxy instance;

	public static void registerProxy(IProxy proxy) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("registerProxy.(Lcom/alibaba/android/resourcelocator/IProxy;)V", new Object[]{proxy});
			return;
		}

		instance = proxy;
	}

	public static IProxy getProxy() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (IProxy) ipChange.ipc$dispatch("getProxy.()Lcom/alibaba/android/resourcelocator/IProxy;", new Object[0]);
		}

		return instance;
	}
}
