/*
 * Value object for one named configuration: a string map of entries plus refer, version, status
 * and the time it was last updated. getVal reads a single entry, and the getters and setters
 * expose each field. equals, hashCode and toString use every field except lastUpdateTime, so two
 * configs that differ only in that time compare equal and share a hash. Each method first forwards
 * to the static $ipChange hook when it is set, casting the hook's returned object to the method's
 * type, and otherwise uses the fields directly.
 */
package com.taobao.wswitch.api.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class Config {

    /**
     * Shared by all instances: while it is non-null, a call to any method on any Config goes to it
     * instead of that method's own body.
     */
    public static transient IpChange $ipChange;

    private String configName;

    /**
     * Entries read by getVal; it may be null, and then every lookup returns null.
     */
    private Map<String, String> data;

    private String refer;

    private long version;

    private int status;

    /**
     * Milliseconds from System.currentTimeMillis when the full constructor builds the object; it
     * stays 0 after the no-arg constructor until setLastUpdateTime is called.
     */
    private long lastUpdateTime;

    /**
     * Leaves every field at its default (null or 0) until the setters fill it.
     */
    public Config() {
        super();
    }

    /**
     * 创建配置并记录当前时间为更新时间
     */
    public Config(String configName, Map<String, String> data, String refer, long version, int status) {
        // Keeps the caller's map itself rather than a copy, so later changes to that map show up
        // in getVal, equals and hashCode.
        this.configName = configName;
        this.data = data;
        this.refer = refer;
        this.version = version;
        this.status = status;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * 按key获取配置值，无数据时返回null
     */
    public String getVal(String key) {
        // Returns null both when data is null and when the key has no entry or maps to null, so
        // callers cannot tell these cases apart.
        IpChange ipChange = Config.$ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVal.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        } else {
            String result = null;
            if (data != null) {
                result = data.get(key);
            }

            return result;
        }
    }

    /**
     * @return the configName
     */
    public String getConfigName() {
        IpChange ipChange = Config.$ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getConfigName.()Ljava/lang/String;", new Object[]{this}) : configName;
    }








    /**
     * @param configName the configName to set
     */
    public void setConfigName(String configName) {
        IpChange ipChange = Config.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setConfigName.(Ljava/lang/String;)V", new Object[]{this, configName});
        } else {
            this.configName = configName;
        }
    }

    /**
     * @return the data
     */
    public Map<String, String> getData() {
        IpChange ipChange = Config.$ipChange;
        return ipChange != null ? (Map) ipChange.ipc$dispatch("getData.()Ljava/util/Map;", new Object[]{this}) : data;
    }

    /**
     * @param data the data to set
     */
    public void setData(Map<String, String> data) {
        IpChange ipChange = Config.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/util/Map;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    /**
     * @return the refer
     */
    public String getRefer() {
        IpChange ipChange = Config.$ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getRefer.()Ljava/lang/String;", new Object[]{this}) : refer;
    }

    /**
     * @param refer the refer to set
     */
    public void setRefer(String refer) {
        IpChange ipChange = Config.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRefer.(Ljava/lang/String;)V", new Object[]{this, refer});
        } else {
            this.refer = refer;
        }
    }

    /**
     * @return the version
     */
    public long getVersion() {
        IpChange ipChange = Config.$ipChange;
        // The hook's result is taken as any Number and narrowed with longValue, so a boxed Integer
        // from the hook works too.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getVersion.()J", new Object[]{this})).longValue() : version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(long version) {
        IpChange ipChange = Config.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVersion.(J)V", new Object[]{this, version});
        } else {
            this.version = version;
        }
    }

    /**
     * @return the status
     */
    public int getStatus() {
        IpChange ipChange = Config.$ipChange;
        // As with getVersion, any Number returned by the hook is accepted and narrowed with
        // intValue.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getStatus.()I", new Object[]{this})).intValue() : status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        IpChange ipChange = Config.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStatus.(I)V", new Object[]{this, status});
        } else {
            this.status = status;
        }
    }

    /**
     * @return the lastUpdateTime
     */
    public long getLastUpdateTime() {
        IpChange ipChange = Config.$ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLastUpdateTime.()J", new Object[]{this})).longValue() : lastUpdateTime;
    }

    /**
     * @param lastUpdateTime the lastUpdateTime to set
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        IpChange ipChange = Config.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastUpdateTime.(J)V", new Object[]{this, lastUpdateTime});
        } else {
            this.lastUpdateTime = lastUpdateTime;
        }
    }


    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        IpChange ipChange = Config.$ipChange;
        int result = 0;
        if (ipChange != null) {
            result = ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        } else {
            // Standard 31-multiplier fold over name, data, refer, status and version, the same
            // fields equals compares. With every field null or zero the result is 31^5 = 28629151.
            int prime = 31;
            result = 1;
            result = prime * result + (configName == null ? 0 : configName.hashCode());
            result = prime * result + (data == null ? 0 : data.hashCode());
            result = prime * result + (refer == null ? 0 : refer.hashCode());
            result = prime * result + status;
            // Folds the 64-bit version into 32 bits by XOR-ing its two halves. For version
            // (1L<<32)|5 that gives ((1L<<32)|5) ^ 1, and the int cast keeps the low half, 4.
            result = prime * result + (int) (version ^ (version >>> 32));
        }

        return result;
    }


    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = Config.$ipChange;
        boolean result = false;
        if (ipChange != null) {
            result = ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        } else {
            if (this == obj) {
                result = true;
            } else if (obj == null) {
                result = false;
            } else if (getClass() != obj.getClass()) {
                result = false;
            } else {
                Config other = (Config) obj;
                // Each field check returns false at the first difference, and a null field matches
                // only another null.
                if (configName == null) {
                    if (other.configName != null) {
                        result = false;
                        return result;
                    }
                } else if (!configName.equals(other.configName)) {
                    result = false;
                    return result;
                }

                if (data == null) {
                    if (other.data != null) {
                        result = false;
                        return result;
                    }
                } else if (!data.equals(other.data)) {
                    result = false;
                    return result;
                }

                if (refer == null) {
                    if (other.refer != null) {
                        result = false;
                        return result;
                    }
                } else if (!refer.equals(other.refer)) {
                    result = false;
                    return result;
                }

                if (status != other.status) {
                    result = false;
                    return result;
                }

                // lastUpdateTime is not compared, which keeps equals consistent with hashCode.
                if (version != other.version) {
                    result = false;
                    return result;
                }

                result = true;
            }
        }

        return result;
    }


    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        IpChange ipChange = Config.$ipChange;
        String result = null;
        if (ipChange != null) {
            result = (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        } else {
            // Lists the five fields that equals compares and leaves out lastUpdateTime; data
            // prints through the map's own toString.
            StringBuilder builder = new StringBuilder("Config [");
            builder.append("configName=").append(configName);
            builder.append(", data=").append(data);
            builder.append(", refer=").append(refer);
            builder.append(", version=").append(version);
            builder.append(", status=").append(status);
            result = builder.toString();
        }

        return result;
    }


}
