/*
 * Serializable, cloneable record of a phone number's location, owner and classification data, plus
 * a string map of extra details that is created on the first add. The add, get and delete helpers
 * ignore null keys and treat a missing map as empty.
 */
package com.alibaba.wlc.service.ldt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneNumber implements Serializable, Cloneable {

    public String countryCode;
    public String areaCode;
    public String number;
    public String address;
    public Integer type;
    public Integer subtype;
    public Integer category;
    public String location; // 归属地
    public Integer level;
    public String name; // 公司名称, 可能是企业名字，可能是个人
    public String logo;
    public String slogan; // 标语
    public String website; // 官网
    public List names;
    public String country; // 国家
    public String province; // 省份
    public String city; // 城市
    public Integer carrier; // 运营商
    public Integer eventCount; // 事件数量
    public Map<String, String> extraInfo;
    public String source;

    public void addExtraInfo(String key, String value) {
        // Null keys or values are dropped silently, so this method never stores nulls, and a
        // duplicate key overwrites its earlier value.
        if (key == null || value == null) {
            return;
        }

        if (extraInfo == null) {
            extraInfo = new HashMap<String, String>();
        }

        extraInfo.put(key, value);
    }

    public String getExtraInfoValue(String key) {
        if (extraInfo == null || key == null) {
            return null;
        }

        return extraInfo.get(key);
    }

    public void delExtraInfo(String key) {
        if (key == null || extraInfo == null) {
            return;
        }

        extraInfo.remove(key);
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
            // Only ArrayList and HashMap instances get their own shallow copy; any other List or
            // Map type stays shared with the original, and element objects are shared in every
            // case.
            if (names != null && names instanceof ArrayList) {
                ((PhoneNumber) obj).names = (List) ((ArrayList) names).clone();
            }
            if (extraInfo != null && extraInfo instanceof HashMap) {
                ((PhoneNumber) obj).extraInfo = (Map) ((HashMap) extraInfo).clone();
            }
        } catch (CloneNotSupportedException e) {
            // If cloning is refused, the trace is printed and null is returned instead of an
            // exception being thrown.
            e.printStackTrace();
        }
        return obj;
    }
}
