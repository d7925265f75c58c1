/*
 * Holds one named configuration: an id, a string-to-string data map read through getVal, a refer
 * string, a numeric version, a status and the time of its last update. The full constructor stamps
 * lastUpdateTime with the current clock, while the no-arg constructor leaves it at zero for the
 * setters to fill. equals and hashCode compare configName, data, id, refer, status and version but
 * leave out lastUpdateTime. Two copies made at different moments therefore still compare equal and
 * hash alike. Every method defers to $ipChange when it is set.
 */
package com.taobao.wswitch.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Config implements IMTOPDataObject {
	public static transient IpChange $ipChange;

	/**
	 * The id is a boxed Long, so it can be null, which equals, hashCode and toString all handle as
	 * a distinct value from 0.
	 */
	private Long id;// 记录自增ID
    private String configName;// 配置对象唯一标识，对应入口key
    private Map<String, String> data;// 配置内容，由多条内容叠加形成
    private String refer; // 迭代任务相关信息
    private long version;// 配置版本号
    private int status;// 配置状态，上下线功能
    private long lastUpdateTime;// 上次更新数据的时间
   
	/**
	 * Leaves id, data and the strings null, and version, status and lastUpdateTime zero.
	 */
	public Config() {
	}

	public Config(Long id, String configName, Map<String, String> data,
			String refer, long version, int status) {
		super();
		this.id = id;
		this.configName = configName;
		// Stores the caller's map reference itself, so later changes to that map show through
		// getVal, equals and hashCode.
		this.data = data;
		this.refer = refer;
		this.version = version;
		this.status = status;
		this.lastUpdateTime = System.currentTimeMillis();
	}
	
    public String getVal(String key) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((String) ipChange.ipc$dispatch(
					"getVal.(Ljava/lang/String;)Ljava/lang/String;", new Object[] {
							this, key }));
		}
    	
    	// A config with no data map answers null for every key, the same as a present map lacking
    	// the key, so callers cannot tell the two cases apart from the result.
    	if (data != null) {
    		return data.get(key);
    	}
    	return null;
    }

	public Long getId() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Long) ipChange.ipc$dispatch("getId.()Ljava/lang/Long;",
					new Object[] { this });
		}
		return id;
	}

	public void setId(Long id) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setId.(Ljava/lang/Long;)V", new Object[] {
					this, id });
			return;
		}
		this.id = id;
	}

	public String getConfigName() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((String) ipChange.ipc$dispatch(
					"getConfigName.()Ljava/lang/String;", new Object[] { this }));
		}
		return configName;
	}

	public void setConfigName(String configName) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setConfigName.(Ljava/lang/String;)V",
					new Object[] { this, configName });
			return;
		}
		this.configName = configName;
	}

	public Map<String, String> getData() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Map<String, String>) ipChange.ipc$dispatch(
					"getData.()Ljava/util/Map;", new Object[] { this }));
		}
		return data;
	}

	public void setData(Map<String, String> data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setData.(Ljava/util/Map;)V", new Object[] {
					this, data });
			return;
		}
		this.data = data;
	}

	public String getRefer() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((String) ipChange.ipc$dispatch(
					"getRefer.()Ljava/lang/String;", new Object[] { this }));
		}
		return refer;
	}

	public void setRefer(String refer) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setRefer.(Ljava/lang/String;)V",
					new Object[] { this, refer });
			return;
		}
		this.refer = refer;
	}

	public long getVersion() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("getVersion.()J",
					new Object[] { this })).longValue();
		}
		return version;
	}

	public void setVersion(long version) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setVersion.(J)V", new Object[] { this,
					Long.valueOf(version) });
			return;
		}
		this.version = version;
	}

	public int getStatus() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("getStatus.()I",
					new Object[] { this })).intValue();
		}
		return status;
	}

	public void setStatus(int status) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setStatus.(I)V", new Object[] { this,
					Integer.valueOf(status) });
			return;
		}
		this.status = status;
	}

	public long getLastUpdateTime() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch(
					"getLastUpdateTime.()J", new Object[] { this }))
					.longValue();
		}
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setLastUpdateTime.(J)V", new Object[] {
					this, Long.valueOf(lastUpdateTime) });
			return;
		}
		this.lastUpdateTime = lastUpdateTime;
	}

	@Override
	public int hashCode() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("hashCode.()I",
					new Object[] { this })).intValue();
		}
		final int prime = 31;
		int result = 1;
		// Folds each field in with result = 31 × result + fieldHash, in the same order equals
		// checks them, and null fields add 0. For example, with every reference null and status
		// and version 0, the result is 31^6 = 887,503,681.
		result = prime * result + ((configName == null) ? 0 : configName.hashCode());
		result = prime * result + ((data == null) ? 0 : data.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((refer == null) ? 0 : refer.hashCode());
		result = prime * result + ((int) status);
		// XORs the high 32 bits of version into the low ones before truncating, as Long.hashCode
		// does. For example, version 1L << 32 hashes to 1 instead of colliding with 0.
		result = prime * result + ((int) (version ^ (version >>> 32)));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[] {
					this, obj }));
		}
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// Config, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		Config other = (Config) obj;
		if (configName == null) {
			if (other.configName != null)
				return false;
		} else if (!configName.equals(other.configName))
			return false;
		// Map equality compares entries, not identity, so two distinct maps holding the same pairs
		// match.
		if (data == null) {
			if (other.data != null)
				return false;
		} else if (!data.equals(other.data))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (refer == null) {
			if (other.refer != null)
				return false;
		} else if (!refer.equals(other.refer))
			return false;
		if (status != other.status)
			return false;
		if (version != other.version)
			return false;
		return true;
	}

	@Override
	public String toString() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((String) ipChange.ipc$dispatch(
					"toString.()Ljava/lang/String;", new Object[] { this }));
		}
		// Prints data through the map's own toString and includes lastUpdateTime, even though
		// equals ignores that field.
		StringBuilder sb = new StringBuilder();
		sb.append("Config [");
		sb.append(" id=").append(id);
		sb.append(",configName=").append(configName);
		sb.append(",data=").append(data);
		sb.append(",refer=").append(refer);
		sb.append(",version=").append(version);
		sb.append(",status=").append(status);
		sb.append(",lastUpdateTime=").append(lastUpdateTime);
		sb.append("]");
		return sb.toString();
	}
}
