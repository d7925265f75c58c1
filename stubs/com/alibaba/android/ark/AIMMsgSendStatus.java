// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMMsgSendStatus {
    SEND_STATUS_SENT(0),
    SEND_STATUS_SENDING(1),
    SEND_STATUS_SEND_FAIL(2);

    private final int value;

    AIMMsgSendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMMsgSendStatus forValue(int value) {
        for (AIMMsgSendStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
