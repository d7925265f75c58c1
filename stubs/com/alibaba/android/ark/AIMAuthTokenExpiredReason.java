// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMAuthTokenExpiredReason {
    NO_LOCAL_TOKEN(0);

    private final int value;

    AIMAuthTokenExpiredReason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMAuthTokenExpiredReason forValue(int value) {
        for (AIMAuthTokenExpiredReason item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
