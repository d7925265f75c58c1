// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMConvTypingMessageContent {
    CONV_TYPING_MESSAGE_TYPE_UNKNOWN(-1),
    CONV_TYPING_MESSAGE_TYPE_TEXT(0);

    private final int value;

    AIMConvTypingMessageContent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMConvTypingMessageContent forValue(int value) {
        for (AIMConvTypingMessageContent item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
