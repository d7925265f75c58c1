/*
 * Decides whether cached config is stale by comparing the time since its last update with a sync
 * period.
 */
package com.taobao.wswitch.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.constant.ConfigConstant;
import com.taobao.wswitch.model.ValidConfig;

public class VersionUtil {

	public static transient IpChange $ipChange;

		public static boolean isCurVersionMiss(ValidConfig refer) {

			if ($ipChange != null) {
				return ((Boolean) $ipChange.ipc$dispatch("isCurVersionMiss.(Lcom/taobao/wswitch/model/ValidConfig;)Z", new Object[]{refer})).booleanValue();
			}

			// Uses the config's own sync period when set and positive, otherwise
			// ConfigConstant.LOCAL_CONFIG_CACHE_TIME, with the current clock as the newer value.
			return isCurVersionMiss(refer.getLastUpdateTime(), System.currentTimeMillis(), refer.getSyncPeriod() != null && refer.getSyncPeriod() > 0 ? refer.getSyncPeriod() : ConfigConstant.LOCAL_CONFIG_CACHE_TIME);
		}


	public static boolean isCurVersionMiss(long srcVersion, long curVersion, long syncPeriod) {

		if ($ipChange != null) {
			return ((Boolean) $ipChange.ipc$dispatch("isCurVersionMiss.(JJJ)Z", new Object[]{new Long(srcVersion),new Long(curVersion),new Long(syncPeriod)})).booleanValue();
		}

		// The comparison is strict. With a last update of 1000 and now 5000, a period of 4000
		// gives false and a period of 3000 gives true.
		if ((curVersion - srcVersion) > syncPeriod) {
			return true;
		}
		return false;
	}

}
