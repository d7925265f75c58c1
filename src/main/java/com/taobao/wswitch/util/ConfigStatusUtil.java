/*
 * Suppresses repeated config fetches for the same app key, group and version within 10 seconds by
 * recording start times in a static concurrent map. enqueueIfAbsent records the current time and
 * reports whether the key was already recorded within the window. dequeue removes the key.
 * isGroupNameEnqueuedAndValid checks a ready-built key without changing its time. Entries that are
 * never dequeued stay in the map but stop counting once the timeout has passed.
 */
package com.taobao.wswitch.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;

/**
 * 主要用于控制配置拉取链路短时间内重复触发的情况
 */
public class ConfigStatusUtil {
	public static transient IpChange $ipChange;
	public static final String TAG = "wswitch.ConfigStatusUtil";
	// 配置入队后的有效时长（毫秒）
	private static final long timeout = 10000L;

	/**
	 * Maps the key from EntityHelper.getConfigKey to the time in milliseconds of the latest
	 * enqueue for it.
	 */
	private static final ConcurrentMap<String, Long> runningConfigs = new ConcurrentHashMap<String, Long>();

	/**
	 * 根据配置是否已经在队列中来判断，是否触发该次配置拉取
	 * 
	 * @return 配置在timeout内已入队时返回true
	 */
	public static boolean enqueueIfAbsent(String appKey, String groupName, String version) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Boolean) ipChange.ipc$dispatch("enqueueIfAbsent.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", new Object[] { appKey, groupName, version });
		}

		boolean result = false;
		String configId = EntityHelper.getConfigKey(appKey, groupName, version);

		// An empty key skips the map entirely and returns false.
		if (!StringUtils.isEmpty(configId)) {
			long now = System.currentTimeMillis();
			// put always overwrites, so every call refreshes the time. Calls at 0 s, 8 s and 16 s
			// return false, true, true, because each is measured against the previous call, not
			// the first.
			Long putResult = runningConfigs.put(configId, now);
			// The boundary is inclusive: exactly 10000 ms after the last put still counts as
			// running, whereas isGroupNameEnqueuedAndValid uses a strict less-than.
			result = (putResult != null && (now - putResult) <= timeout);
			if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)){
				StringBuilder builder = new StringBuilder();
				if (result) {
					builder.append("[enqueueIfAbsent]ConfigStatusUtil.enqueueIfAbsent->true ;");
					builder.append(" configId=").append(configId);
					builder.append(", ThreadName=").append(Thread.currentThread().getName());
					TBSdkLog.d(ConfigStatusUtil.TAG, builder.toString());
				}
				if (!result) {
					builder.append("[enqueueIfAbsent]ConfigStatusUtil.enqueueIfAbsent->false ;");
					builder.append(" configId=").append(configId);
					builder.append(", now=").append(now);
					builder.append(", putResult:").append(putResult);
					builder.append(", timeout:").append(timeout);
					builder.append(", putResult:").append(putResult);
					builder.append(", [(now - putResult)>timeout]=").append(((putResult == null || (now - putResult) > timeout) ? true :false));
					builder.append(", ThreadName:").append(Thread.currentThread().getName());
					TBSdkLog.d(ConfigStatusUtil.TAG, builder.toString());
				}
			}

		}

		return result;
	}

	/**
	 * 将配置从队列中清除
	 */
	public static void dequeue(String appKey, String groupName, String version) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("dequeue.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[] { appKey, groupName, version });
			return;
		}
		String configId = EntityHelper.getConfigKey(appKey, groupName, version);

		if (!StringUtils.isEmpty(configId)) {
			// After removal the next enqueueIfAbsent for the same key returns false at once, even
			// within the window.
			runningConfigs.remove(configId);
			if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)){
				StringBuilder builder = new StringBuilder();
				builder.append("[dequeue] configId=");
				builder.append(" configId=").append(configId);
				builder.append(", ThreadName=").append(Thread.currentThread().getName());
				TBSdkLog.d(ConfigStatusUtil.TAG, builder.toString());
			}
		}
	}

	/**
	 * 判断configNameKey是否已入队且未超过timeout
	 */
	public static boolean isGroupNameEnqueuedAndValid(String configNameKey) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Boolean) ipChange.ipc$dispatch("isGroupNameEnqueuedAndValid.(Ljava/lang/String;)Z", new Object[] { configNameKey });
		}
		if (StringUtils.isBlank(configNameKey)) {
			return false;
		}

		// The caller must pass a key in the format getConfigKey produces, or nothing matches. An
		// entry 9999 ms old is valid; one 10000 ms old is not.
		Long lastEnqueueTime = runningConfigs.get(configNameKey);
		if (lastEnqueueTime != null && (System.currentTimeMillis() - lastEnqueueTime) < timeout) {
			return true;
		}
		return false;
	}

}
