// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMConvType {
    CONV_TYPE_UNKNOW(-1),
    CONV_TYPE_SINGLE(1),
    CONV_TYPE_GROUP(2);

    private final int value;

    AIMConvType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMConvType forValue(int value) {
        for (AIMConvType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
