// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMLogLevel {
    AIM_LOG_LEVEL_DEBUG(0),
    AIM_LOG_LEVEL_INFO(1),
    AIM_LOG_LEVEL_WARNING(2),
    AIM_LOG_LEVEL_ERROR(3);

    private final int value;

    AIMLogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMLogLevel forValue(int value) {
        for (AIMLogLevel item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
