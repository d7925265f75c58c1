// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMConnectionStatus {
    CS_UNCONNECTED(0),
    CS_CONNECTING(1),
    CS_CONNECTED(2),
    CS_AUTHING(3),
    CS_AUTHED(4);

    private final int value;

    AIMConnectionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMConnectionStatus forValue(int value) {
        for (AIMConnectionStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
