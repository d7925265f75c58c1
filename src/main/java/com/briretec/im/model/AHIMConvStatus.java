/*
 * Maps conversation status codes to enum constants, with a reverse lookup that never returns null.
 */
package com.briretec.im.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 会话状态
 */
public enum AHIMConvStatus {

    CONV_STATUS_UNKNOW(-1),    //未知
    CONV_STATUS_NORMAL    (0),    //正常
    CONV_STATUS_DELETE     (1),    //被删除
    CONV_STATUS_DISMISSED         (2),    //已解散（群）
    CONV_STATUS_READONLY        (3),    //只读（群）
    CONV_STATUS_HIDE        (4),;    //隐藏（群）
    
    private final int value;

    AHIMConvStatus(int value){
        this.value = value;
    }

    public int getValue() { return value; }

    /**
     * Filled once by the static block below, after every constant exists, so forValue can read it.
     */
    static private final Map<Integer, AHIMConvStatus> sValueToEnumMap = new HashMap<Integer, AHIMConvStatus>();

    static{
        for(AHIMConvStatus type : EnumSet.allOf(AHIMConvStatus.class)){
            sValueToEnumMap.put(type.getValue(),type);
        }
    }

    public static AHIMConvStatus forValue(int value){
        AHIMConvStatus enumObj = sValueToEnumMap.get(value);
        // Any unmapped code falls back to CONV_STATUS_UNKNOW; forValue(9) returns it, and
        // forValue(-1) returns it through the map.
        return enumObj == null ? CONV_STATUS_UNKNOW : enumObj;
    }
    
}
