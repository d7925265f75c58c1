/*
 * Collects device facts as ten string values that setters fill one by one. format() joins them in
 * a fixed order: country, os, os version, model, root, sim type, network, network business type,
 * wifi ssid and location. wifiSsid and location start as "-", while the others stay null until set
 * and print as "-". Country, os and model are filtered when set, and format() filters every value
 * again through the base class.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 设备相关字段组（国家 操作系统 系统版本 手机型号 root sim类型 网络信息 wifi相关 位置）
 */
public class LogFieldDevice extends LogField {

    public static transient IpChange $ipChange;
    private String country;
    private String os;
    private String osVersion;
    private String model;
    private String root;
    private String network;
    private String simType;
    private String netBizType;
    private String wifiSsid;
    private String location;

    public LogFieldDevice() {
        // Only these two slots get an explicit default; the other eight rely on getValue mapping
        // null to "-" at format time.
        super("device");
        this.wifiSsid = "-";
        this.location = "-";
    }

    /**
     * 国家
     * @param country
     */
    public void setCountry(String country) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCountry.(Ljava/lang/String;)V", new Object[]{this, country});
        } else {
            // Filtered at set time and again by format(); setters that store without filtering,
            // such as setOsVersion, rely on format() alone.
            this.country = filter(country);
        }
    }

    /**
     * 操作系统
     * @param os
     */
    public void setOs(String os) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOs.(Ljava/lang/String;)V", new Object[]{this, os});
        } else {
            this.os = filter(os);
        }
    }

    /**
     * 系统版本号
     * @param osVersion
     */
    public void setOsVersion(String osVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOsVersion.(Ljava/lang/String;)V", new Object[]{this, osVersion});
        } else {
            // Stored as given; reserved characters are rewritten only when format() runs.
            this.osVersion = osVersion;
        }
    }

    /**
     * 手机型号
     * @param model
     */
    public void setModel(String model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setModel.(Ljava/lang/String;)V", new Object[]{this, model});
        } else {
            this.model = filter(model);
        }
    }

    /**
     * 是否root
     * @param root
     */
    public void setRoot(String root) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRoot.(Ljava/lang/String;)V", new Object[]{this, root});
        } else {
            this.root = root;
        }
    }

    /**
     * sim type
     * @param simType
     */
    public void setSimType(String simType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSimType.(Ljava/lang/String;)V", new Object[]{this, simType});
        } else {
            this.simType = simType;
        }
    }

    public void setWifiSsid(String wifiSsid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWifiSsid.(Ljava/lang/String;)V", new Object[]{this, wifiSsid});
        } else {
            this.wifiSsid = wifiSsid;
        }
    }

    public String getNetwork() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNetwork.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns "-" when no network was set or it is empty, never null.
        return getValue(network);
    }

    public void setNetwork(String network) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNetwork.(Ljava/lang/String;)V", new Object[]{this, network});
        } else {
            this.network = network;
        }
    }

    public void setNetBizType(String netBizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNetBizType.(Ljava/lang/String;)V", new Object[]{this, netBizType});
        } else {
            this.netBizType = netBizType;
        }
    }

    public void setLocation(double longitude, double latitude, long dateTime, double speed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLocation.(DDJD)V", new Object[]{this, new Double(longitude), new Double(latitude), new Long(dateTime), new Double(speed)});
        } else {
            // Joins the four numbers with ^ using Java's default number text, longitude first;
            // (120.5, 30.25, 1000, 0.0) gives 120.5^30.25^1000^0.0.
            this.location = longitude + "^" + latitude + "^" + dateTime + "^" + speed;
        }
    }

    /**
     * @return 当前字段前缀
     */
    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
        }
        return "";
    }

    /**
     * 格式化
     */
    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }
        // The order of these ten arguments fixes each value's slot in the output line, and
        // getDefault(10) must stay in step with their count.
        return format(country, os, osVersion, model, root, simType, network, netBizType, wifiSsid, location);
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
        }
        // Ten placeholders, one per value format() joins.
        return getDefault(10);
    }
}
