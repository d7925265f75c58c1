// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMGroupSilencedStatus {
    GROUP_SILENCE_STATUS_IN_WHITELIST(1);

    private final int value;

    AIMGroupSilencedStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMGroupSilencedStatus forValue(int value) {
        for (AIMGroupSilencedStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
