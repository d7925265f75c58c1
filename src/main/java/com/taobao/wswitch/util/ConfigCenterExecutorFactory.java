/*
 * Lazily creates one process-wide ScheduledExecutorService with a single thread named
 * "CONFIG_CONTAINER", using double-checked locking on a volatile field.
 */
package com.taobao.wswitch.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ConfigCenterExecutorFactory {
	public static transient IpChange $ipChange;

	/**
	 * Volatile, so a thread passing the unlocked null check sees a fully built executor.
	 */
	private volatile static ScheduledExecutorService defaultExecutor;

	public static ScheduledExecutorService getDefaultScheduledExecutorService() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (ScheduledExecutorService) ipChange.ipc$dispatch("getDefaultScheduledExecutorService.()Ljava/util/concurrent/ScheduledExecutorService;", new Object[] {});
		}

		if (defaultExecutor == null) {
			synchronized (ConfigCenterExecutorFactory.class) {
				// The second check inside the lock stops two threads that both saw null from each
				// creating a pool.
				if (defaultExecutor == null) {
					defaultExecutor = Executors.newScheduledThreadPool(1, new ThreadFactory() {
						public static transient IpChange $ipChange;

						@Override
						public Thread newThread(Runnable r) {
							IpChange ipChange = $ipChange;
							if (ipChange instanceof IpChange) {
								return (Thread) ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;", new Object[] { this, r });
							}
							// Tasks share this single pool thread, so a long task delays every
							// task scheduled after it.
							return new Thread(r, "CONFIG_CONTAINER");
						}
					});
				}
			}
		}
		return defaultExecutor;
	}
}
