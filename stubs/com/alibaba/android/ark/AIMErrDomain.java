// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMErrDomain {
    AIM_ERR_DOMAIN_CLIENT(0),
    AIM_ERR_DOMAIN_SERVER(1);

    private final int value;

    AIMErrDomain(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMErrDomain forValue(int value) {
        for (AIMErrDomain item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
