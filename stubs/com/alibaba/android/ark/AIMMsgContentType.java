// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMMsgContentType {
    CONTENT_TYPE_UNKNOW(-1),
    CONTENT_TYPE_TEXT(1),
    CONTENT_TYPE_VIDEO(4),
    CONTENT_TYPE_LINK(7),
    CONTENT_TYPE_CUSTOM(101);

    private final int value;

    AIMMsgContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMMsgContentType forValue(int value) {
        for (AIMMsgContentType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
