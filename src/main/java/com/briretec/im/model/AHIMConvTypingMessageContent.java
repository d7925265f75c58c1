/*
 * Converts the typed-content kind to and from its int value, using a static map filled from every
 * constant; forValue falls back to UNKNOWN, and TEXT (0) is the only known kind.
 */
package com.briretec.im.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 正在输入的消息类型
 */
public enum AHIMConvTypingMessageContent {
    CONV_TYPING_MESSAGE_TYPE_UNKNOWN(-1), //未知
    CONV_TYPING_MESSAGE_TYPE_TEXT(0);     //文本

    private final int value;

    AHIMConvTypingMessageContent(int value) {
        this.value = value;
    }

    public int getValue() { return value; }

    static private final Map<Integer, AHIMConvTypingMessageContent> sValueToEnumMap = new HashMap<Integer, AHIMConvTypingMessageContent>();

    static {
        // Runs once the constants exist; a repeated value would replace the earlier mapping, so
        // each constant needs its own value.
        for (AHIMConvTypingMessageContent type : EnumSet.allOf(AHIMConvTypingMessageContent.class)) {
            sValueToEnumMap.put(type.getValue(), type);
        }
    }

    /**
     * Unknown values map to CONV_TYPING_MESSAGE_TYPE_UNKNOWN.
     */
    public static AHIMConvTypingMessageContent forValue(int value) {
        AHIMConvTypingMessageContent enumObj = sValueToEnumMap.get(value);
        // So forValue(0) yields TEXT, while forValue(1), used by no constant, yields UNKNOWN.
        return enumObj == null ? CONV_TYPING_MESSAGE_TYPE_UNKNOWN : enumObj;
    }
}
