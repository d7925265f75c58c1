/*
 * Holds one named configuration (id, name, refer, version, status, sync period, last update time)
 * and a map from each key to a ValidConfigUnit whose value depends on the current time. Reads go
 * through getValueByKey for one key or selectAllValues for a filtered snapshot of every key; both
 * ask each unit's selectValidValue which of its two values applies right now. The full constructor
 * stamps lastUpdateTime with the clock, while the no-arg form leaves the map null, which both read
 * methods treat as empty. Every method, though not the constructors, first checks the static
 * $ipChange hook and, when it is set, returns the hook's result instead of running its own body.
 */
package com.taobao.wswitch.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.api.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 带定时信息的配置模型类。每个key对应一个ValidConfigUnit，取值时根据当前时间选择value或restoreValue。
 */
public class ValidConfig implements IMTOPDataObject {

    /**
     * When non-null, each method hands ipc$dispatch a signature string such as
     * "getId.()Ljava/lang/Long;" plus an array holding this and the arguments, returns that result
     * and never reads or writes the fields itself.
     */
    public static transient IpChange     $ipChange;

    /**
     * May be null after the no-arg constructor; the constructor and setter store the caller's map
     * itself rather than a copy, so later changes to that map show up here and in hashCode.
     */
    private Map<String, ValidConfigUnit> kcfgWithTimerMap;

    /**
     * Boxed and nullable; getConfigUniqueKey renders a null id as the text "null".
     */
    private Long                         id;

    private String                       configName;

    private String                       refer;

    /**
     * Forms part of both getConfigUniqueKey and equality, so the same name and id with another
     * version counts as a different config.
     */
    private long                         version;

    private int                          status;

    /**
     * 最后更新时间
     */
    private long                         lastUpdateTime;

    /**
     * 与服务器同步的周期。
     */
    private Long                         syncPeriod;

    /**
     * Can return null, because neither constructor sets syncPeriod.
     */
    public Long getSyncPeriod() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("getSyncPeriod.()Ljava/lang/Long;", new Object[] { this });
        }
        return syncPeriod;
    }

    public void setSyncPeriod(Long syncPeriod) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSyncPeriod.(Ljava/lang/Long;)V", new Object[] { this, syncPeriod });
            return;
        }
        this.syncPeriod = syncPeriod;
    }

    /**
     * lastUpdateTime is taken from System.currentTimeMillis() at construction, so two objects
     * built from identical data a millisecond apart are not equal.
     */
    public ValidConfig(Long id, String configName, Map<String, ValidConfigUnit> kcfgWithTimerMap, String refer, long version, int status){
        super();
        this.id = id;
        this.configName = configName;
        this.kcfgWithTimerMap = kcfgWithTimerMap;
        this.refer = refer;
        this.version = version;
        this.status = status;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Leaves the map null, lastUpdateTime 0 and every boxed field null until the setters fill them
     * in.
     */
    public ValidConfig(){
    }

    public Long getId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Long) change.ipc$dispatch("getId.()Ljava/lang/Long;", new Object[] { this });
        }
        return id;
    }

    public void setId(Long id) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setId.(Ljava/lang/Long;)V", new Object[] { this, id });
            return;
        }
        this.id = id;
    }

    public String getConfigName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getConfigName.()Ljava/lang/String;", new Object[] { this });
        }
        return configName;
    }

    public void setConfigName(String configName) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setConfigName.(Ljava/lang/String;)V", new Object[] { this, configName });
            return;
        }
        this.configName = configName;
    }

    @SuppressWarnings("unchecked")
    public Map<String, ValidConfigUnit> getKcfgWithTimerMap() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Map<String, ValidConfigUnit>) change.ipc$dispatch("getKcfgWithTimerMap.()Ljava/util/Map;", new Object[] { this });
        }
        return kcfgWithTimerMap;
    }

    public void setKcfgWithTimerMap(Map<String, ValidConfigUnit> kcfgWithTimerMap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setKcfgWithTimerMap.(Ljava/util/Map;)V", new Object[] { this, kcfgWithTimerMap });
            return;
        }
        this.kcfgWithTimerMap = kcfgWithTimerMap;
    }

    public String getRefer() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getRefer.()Ljava/lang/String;", new Object[] { this });
        }
        return refer;
    }

    public void setRefer(String refer) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRefer.(Ljava/lang/String;)V", new Object[] { this, refer });
            return;
        }
        this.refer = refer;
    }

    public long getVersion() {
        IpChange change = $ipChange;
        if (change != null) {
            // The hook's result is cast to Number and then unboxed, so the hook may return any
            // Number type for this primitive getter.
            return ((Number) change.ipc$dispatch("getVersion.()J", new Object[] { this })).longValue();
        }
        return version;
    }

    public void setVersion(long version) {
        IpChange change = $ipChange;
        if (change != null) {
            // Primitive arguments are boxed so they fit in the Object[] passed to the hook.
            change.ipc$dispatch("setVersion.(J)V", new Object[] { this, Long.valueOf(version) });
            return;
        }
        this.version = version;
    }

    public int getStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getStatus.()I", new Object[] { this })).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setStatus.(I)V", new Object[] { this, Integer.valueOf(status) });
            return;
        }
        this.status = status;
    }

    public long getLastUpdateTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getLastUpdateTime.()J", new Object[] { this })).longValue();
        }
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLastUpdateTime.(J)V", new Object[] { this, Long.valueOf(lastUpdateTime) });
            return;
        }
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * 返回key对应的当前有效Value值。
     */
    public String getValueByKey(String key) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getValueByKey.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { this, key });
        }
        // Returns null for a blank key or a missing map, so the caller gets the same null as for
        // an absent key and cannot tell the cases apart.
        if (StringUtils.isBlank(key) || kcfgWithTimerMap == null) {
            return null;
        }
        ValidConfigUnit vcu = kcfgWithTimerMap.get(key);
        // Also null when the key maps to a null unit, or when the unit's current choice (value or
        // restoreValue) is itself null.
        return (vcu != null) ? vcu.selectValidValue() : null;
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> selectAllValues() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Map<String, String>) change.ipc$dispatch("selectAllValues.()Ljava/util/Map;", new Object[] { this });
        }
        // A new HashMap on each call, so callers may change the result without touching
        // kcfgWithTimerMap.
        Map<String, String> data = new HashMap<String, String>();
        // 如果从未初始化过数据。
        if (kcfgWithTimerMap == null || kcfgWithTimerMap.isEmpty()) {
            return data;
        }

        // Null units are skipped, as are entries whose key or chosen value is blank, so the result
        // can hold fewer keys than the map.
        for (Map.Entry<String, ValidConfigUnit> entry : kcfgWithTimerMap.entrySet()) {
            ValidConfigUnit vcf = entry.getValue();
            if (vcf != null) {
                String value = vcf.selectValidValue();
                // For example, a unit whose window has passed and whose restoreValue is null
                // leaves no entry at all, rather than a key mapped to null.
                if (StringUtils.isBlank(value)) { // value为空不返回！
                    continue;
                }
                String key = entry.getKey();
                if (!StringUtils.isBlank(key)) {
                    data.put(key, value);
                }
            }
        }
        return data;
    }

    @Override
    public int hashCode() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("hashCode.()I", new Object[] { this })).intValue();
        }
        // Mixes the same eight fields that equals compares, including the map and lastUpdateTime,
        // so changing the map changes the hash; a config kept in a hash-based collection must not
        // be changed while it is there.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((configName == null) ? 0 : configName.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((kcfgWithTimerMap == null) ? 0 : kcfgWithTimerMap.hashCode());
        // Folds a long into an int by XOR-ing its high and low 32 bits.
        result = prime * result + (int) (lastUpdateTime ^ (lastUpdateTime >>> 32));
        result = prime * result + ((refer == null) ? 0 : refer.hashCode());
        result = prime * result + status;
        result = prime * result + ((syncPeriod == null) ? 0 : syncPeriod.hashCode());
        result = prime * result + (int) (version ^ (version >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        IpChange change = $ipChange;
        if (change != null) {
            // The hook's result is cast straight to Boolean, so the hook must return one.
            return (Boolean) change.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[] { this, obj });
        }
        if (this == obj) return true;
        if (obj == null) return false;
        // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
        // ValidConfig.
        if (getClass() != obj.getClass()) return false;
        ValidConfig other = (ValidConfig) obj;
        if (configName == null) {
            if (other.configName != null) return false;
        } else if (!configName.equals(other.configName)) return false;
        if (id == null) {
            if (other.id != null) return false;
        } else if (!id.equals(other.id)) return false;
        if (kcfgWithTimerMap == null) {
            if (other.kcfgWithTimerMap != null) return false;
        } else if (!kcfgWithTimerMap.equals(other.kcfgWithTimerMap)) return false;
        // Compared exactly, so copies loaded at different times are unequal even when all their
        // other data matches.
        if (lastUpdateTime != other.lastUpdateTime) return false;
        if (refer == null) {
            if (other.refer != null) return false;
        } else if (!refer.equals(other.refer)) return false;
        if (status != other.status) return false;
        if (syncPeriod == null) {
            if (other.syncPeriod != null) return false;
        } else if (!syncPeriod.equals(other.syncPeriod)) return false;
        if (version != other.version) return false;
        return true;
    }
    
    @Override
    public String toString() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
        }
        // Produces text such as "ValidConfig [ id=5,configName=home,...]", with the map shown
        // through its own toString and so through ValidConfigUnit.toString for each unit.
        StringBuilder builder = new StringBuilder();
        builder.append("ValidConfig [");
        builder.append(" id=").append(id);
        builder.append(",configName=").append(configName);
        builder.append(",kCfgWithTimerMap=").append(kcfgWithTimerMap);
        builder.append(",refer=").append(refer);
        builder.append(",version=").append(version);
        builder.append(",status=").append(status);
        builder.append(",lastUpdateTime=").append(lastUpdateTime);
        builder.append(",syncPeriod=").append(syncPeriod);
        builder.append("]");
        return builder.toString();
    }

    /**
     * 返回id.configName.version这样的一个字符串。
     */
    public String getConfigUniqueKey() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getConfigUniqueKey.()Ljava/lang/String;", new Object[] { this });
        }
        // Joins id, configName and version with dots: id 5, name "home" and version 3 give
        // "5.home.3", and a null id gives "null.home.3"; the 32 is only the initial capacity.
        StringBuilder builder = new StringBuilder(32);
        builder.append(String.valueOf(this.id)).append(".");
        builder.append(this.configName).append(".").append(this.version);
        return builder.toString();
    }

}
