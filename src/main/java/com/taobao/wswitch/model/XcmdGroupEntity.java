/*
 * Carries public fields for one group record and checks whether a given id is among the
 * comma-separated ids in oi.
 */
package com.taobao.wswitch.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.util.StringUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class XcmdGroupEntity implements IMTOPDataObject {

	public static transient IpChange $ipChange;

	public XcmdGroupEntity() {
		super();
	}

	public XcmdGroupEntity(long i, String g, String r,
			String v, int s, String oi) {
		super();
		this.i = i;
		this.g = g;
		this.r = r;
		this.v = v;
		this.s = s;
		this.oi = oi;
	}

	public long i;
	public String g;
	public String r;
	public String v;
	public int s;

	/*
	 * 以逗号分隔的ID列表。
	 */
	public String oi;

	public boolean isOiContainsId(Long paramId) {
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("isOiContainsId.(Ljava/lang/Long;)Z", new Object[] { this, paramId });
		}
		// A null, zero or negative id never matches, even when oi is blank.
		if (paramId == null || paramId <= 0) {
			return false;
		}

		// oi为空时视为包含
		if (StringUtils.isBlank(oi)) {
			// A blank oi matches every positive id.
			return true;
		}
		// Entries are compared as text with no trimming: oi "12,34" matches 34 but not 3, and an
		// entry " 34" does not match 34.
		String[] oiArrs = oi.split(",");
		String anonymityi = String.valueOf(paramId);
		for (String toId : oiArrs) {
			if (toId.equalsIgnoreCase(anonymityi)) {
				return true;
			}
		}
		return false;
	}

}
