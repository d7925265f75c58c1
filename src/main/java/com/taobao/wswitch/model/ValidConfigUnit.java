/*
 * Holds one key's value plus an optional time window in epoch milliseconds. selectValidValue
 * returns value while the current time is inside the window and restoreValue outside it. All
 * fields are public and set directly.
 */
package com.taobao.wswitch.model;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 从服务端下发到客户端的最小配置单元，可带生效时间范围。
 */
public class ValidConfigUnit implements IMTOPDataObject {

    public static transient IpChange $ipChange;

    public ValidConfigUnit(){
    }

    public ValidConfigUnit(String key, String value){
        super();
        this.key = key;
        this.value = value;
    }

    public String key;
    public String value;

    /**
     * 当前时间不在生效范围内时返回的值。
     */
    public String restoreValue;

    // 生效时间，毫秒。
    public Long     startTime;

    // 失效时间，毫秒。
    public Long     stopTime;

    /**
     * 判断这个时间点是否在startTime和stopTime之间。如果是，返回value，否则返回restoreValue。
     * 
     */
    public String selectValidValue() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("selectValidValue.()Ljava/lang/String;", new Object[] { this });
        }
        // 如果时间为空，那么直接认为这个单元是有效状态。
        if (startTime == null || stopTime == null) {
            return value;
        }

        Long timeByMiniSec = Long.valueOf(System.currentTimeMillis()).longValue();
        // Both bounds are inclusive: with startTime 1000 and stopTime 2000, a clock of 2000 yields
        // value and 2001 yields restoreValue.
        if (timeByMiniSec >= startTime && timeByMiniSec <= stopTime) {
            return value;
        }
        return restoreValue;
    }

    @Override
    public String toString() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this });
        }
        StringBuilder builder = new StringBuilder();
        builder.append("ValidConfigUnit [");
        builder.append(" key=").append(key);
        builder.append(",value=").append(value);
        builder.append(",restoreValue=").append(restoreValue);
        builder.append(",startTime=").append(startTime);
        builder.append(",stopTime=").append(stopTime);
        builder.append("]");
        return builder.toString();
    }

}
