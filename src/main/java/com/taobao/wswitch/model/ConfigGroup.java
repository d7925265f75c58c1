/*
 * Public-field record of a config group with a boxed id, a name and a version. The version is a
 * String here, unlike the long versions in Config and ConfigFile, so it compares as text. toString
 * lists all three and defers to $ipChange when it is set.
 */
package com.taobao.wswitch.model;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConfigGroup implements IMTOPDataObject {
	public static transient IpChange $ipChange;

	public Long id; // 组ID
    public String name; // 组名称
    public String version; // 组版本号
   
    @Override
	public String toString() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((String) ipChange.ipc$dispatch(
					"toString.()Ljava/lang/String;", new Object[] { this }));
		}
		StringBuilder sb = new StringBuilder();
		sb.append("ConfigGroup [");
		sb.append("id=").append(id);
		sb.append(", name=").append(name);
		sb.append(", version=").append(version);
		sb.append("]");
		return sb.toString();
	}
}
