/*
 * Enumerates component kinds, each with an integer index and a string desc. A static map, built
 * once when the enum loads, resolves a desc back to its constant.
 */
package com.tmall.wireless.address.v2.base.component;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public enum ComponentType {
    SERVICE_ADDR(0, "service_addr"),
    COMMON_ADDR(1, "common_addr"),
    CUSTOM(99, "custom"),
    UNKNOWN(-1, "unknown");
    public static transient /* synthetic */ IpChange $ipChange;

    public static ComponentType getComponentTypeByDesc(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ComponentType) ipChange.ipc$dispatch("getComponentTypeByDesc.(Ljava/lang/String;)Lcom/tmall/wireless/address/v2/base/component/ComponentType;", new Object[]{key});
        }
        // Lookup is exact and case-sensitive, and an unmatched or null key yields UNKNOWN rather
        // than null: "common_addr" gives COMMON_ADDR, but "Common_addr" gives UNKNOWN.
        ComponentType ret = map.get(key);
        return ret == null ? UNKNOWN : ret;
    }

    private static Map<String, ComponentType> map = new HashMap();

    static {
        // Runs after the constants exist and keys them by desc, so each desc must be unique or a
        // later constant replaces an earlier one.
        for (ComponentType type : values()) {
            map.put(type.desc, type);
        }
    }

    private ComponentType(int i, String desc) {
        this.index = i;
        this.desc = desc;
    }

    private int index;
    private String desc;

    public String getDesc() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this}) : this.desc;
    }

    public int getIndex() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue() : this.index;
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : this.desc;
    }

    public static int size() {
        IpChange ipChange = $ipChange;
        // Returns one less than the constant count, so with the four constants here it returns 3.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("size.()I", new Object[0])).intValue() : values().length - 1;
    }
}
