// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMSyncProtocolType {
    UNRELIABLE(1);

    private final int value;

    AIMSyncProtocolType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMSyncProtocolType forValue(int value) {
        for (AIMSyncProtocolType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
