// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMConvStatus {
    CONV_STATUS_UNKNOW(-1),
    CONV_STATUS_NORMAL(0),
    CONV_STATUS_KICKED(1),
    CONV_STATUS_DISMISSED(2),
    CONV_STATUS_HIDE(4);

    private final int value;

    AIMConvStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMConvStatus forValue(int value) {
        for (AIMConvStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
