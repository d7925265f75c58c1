/*
 * Public-field record of one config file: id, name, raw data, refer, version, status and a sync
 * period. Unlike Config, data here is a single String rather than a map. The id and syncPeriod are
 * boxed, so either can be null. toString lists every field and defers to $ipChange when it is set.
 */
package com.taobao.wswitch.model;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConfigFile implements IMTOPDataObject {
	public static transient IpChange $ipChange;

    public Long id;
    public String name;
    public String data;
    public String refer;
    public long version;
    public int status;
    public Long syncPeriod;
   
    @Override
	public String toString() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((String) ipChange.ipc$dispatch(
					"toString.()Ljava/lang/String;", new Object[] { this }));
		}
		StringBuilder sb = new StringBuilder();
		sb.append("ConfigFile [");
		sb.append(" id").append(id);
		sb.append(", name=").append(name);
		sb.append(", data=").append(data);
		sb.append(", refer=").append(refer);
		sb.append(", version=").append(version);
		sb.append(", status=").append(status);
		sb.append(", syncPeriod=").append(syncPeriod);
		sb.append("]");
		return sb.toString();
	}
}
