/*
 * Lists every tracked device and app event as a constant carrying a numeric type, a numeric
 * subtype and a short text label. The codes let an event be stored as two integers and restored
 * through valueOf(int, int), which maps a pair back to its constant.
 */
package com.alibaba.mobileim.fulllink.events;

import com.android.alibaba.ip.runtime.IpChange;

public enum EventEnum {
    /**
     * Device constants use types 0 to 2 and app constants use types 10 and 11, so the two ranges
     * never share a type.
     */
    DeviceBoot(0, 1, "开机"),
    DeviceShutDown(0, 2, "关机"),
    DeviceNetOn(1, 1, "联网"),
    DeviceNetOff(1, 2, "断网"),
    DeviceScreenOn(2, 1, "亮屏"),
    DeviceScreenOff(2, 2, "锁屏"),
    AppIMLogin(10, 1, "IM登录"),
    AppIMLogout(10, 2, "IM登出"),
    AppIMConLost(10, 3, "IM断线"),
    AppTCMConnected(11, 1, "TCM连接"),
    AppTCMConLost(11, 2, "TCM断线");
    
    /**
     * When set, each getter and valueOf forward to ipc$dispatch instead of reading the constant's
     * fields.
     */
    public static transient IpChange $ipChange;
    private final String desc;
    private final int eventSubType;
    private final int eventType;

    private EventEnum(int eventType, int eventSubType, String desc) {
        this.eventType = eventType;
        this.eventSubType = eventSubType;
        this.desc = desc;
    }

    public int getEventType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.eventType;
        }
        return ((Number) ipChange.ipc$dispatch("getEventType.()I", new Object[]{this})).intValue();
    }

    public int getEventSubType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.eventSubType;
        }
        return ((Number) ipChange.ipc$dispatch("getEventSubType.()I", new Object[]{this})).intValue();
    }

    public String getDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.desc;
        }
        return (String) ipChange.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
    }

    /**
     * The key is type times ten plus subtype; for example, 10 and 3 give 103 for AppIMConLost.
     * Keys stay distinct only while every subtype stays below 10, since 1 and 1 and also 0 and 11
     * would both give 11.
     */
    public static EventEnum valueOf(int eventType, int eventSubType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventEnum) ipChange.ipc$dispatch("valueOf.(II)Lcom/alibaba/mobileim/fulllink/events/EventEnum;", new Object[]{new Integer(eventType), new Integer(eventSubType)});
        }
        // type and subtype combined into a single key
        int type = (eventType * 10) + eventSubType;
        switch (type) {
            case 1:
                return DeviceBoot;
            case 2:
                return DeviceShutDown;
            case 11:
                return DeviceNetOn;
            case 12:
                return DeviceNetOff;
            case 21:
                return DeviceScreenOn;
            case 22:
                return DeviceScreenOff;
            case 101:
                return AppIMLogin;
            case 102:
                return AppIMLogout;
            case 103:
                return AppIMConLost;
            case 111:
                return AppTCMConnected;
            case 112:
                return AppTCMConLost;
            default:
                // Any pair with no case, including a negative or unknown code, throws instead of
                // returning null, so callers get an exception for unrecognised rows.
                throw new RuntimeException("value wrong:" + eventType + ", " + eventSubType);
        }
    }
}
