/*
 * Maps a typing command to and from its int value: each constant stores its value, and a static
 * HashMap filled once from all constants serves reverse lookups. forValue falls back to UNKNOWN
 * for any value the map does not hold.
 */
package com.briretec.im.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 输入状态命令
 */
public enum AHIMConvTypingCommand {
    CONV_TYPING_COMMAND_UNKNOWN(-1),   //未知
    CONV_TYPING_COMMAND_TYPING(0),     //正在输入
    CONV_TYPING_COMMAND_CANCEL(1);     //取消输入

    private final int value;

    AHIMConvTypingCommand(int value) {
        this.value = value;
    }

    public int getValue() { return value; }

    static private final Map<Integer, AHIMConvTypingCommand> sValueToEnumMap = new HashMap<Integer, AHIMConvTypingCommand>();

    static {
        // Runs after the constants are built; a duplicate value would overwrite the earlier entry,
        // so values must stay unique.
        for (AHIMConvTypingCommand type : EnumSet.allOf(AHIMConvTypingCommand.class)) {
            sValueToEnumMap.put(type.getValue(), type);
        }
    }

    /**
     * Unknown values map to CONV_TYPING_COMMAND_UNKNOWN.
     */
    public static AHIMConvTypingCommand forValue(int value) {
        AHIMConvTypingCommand enumObj = sValueToEnumMap.get(value);
        // For example forValue(1) yields CANCEL, and forValue(7) finds nothing and yields UNKNOWN;
        // -1 is in the map and also gives UNKNOWN.
        return enumObj == null ? CONV_TYPING_COMMAND_UNKNOWN : enumObj;
    }
}
