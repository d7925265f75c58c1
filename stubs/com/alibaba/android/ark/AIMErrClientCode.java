// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMErrClientCode {
    ARK_ENGINE_NOT_START(1003),
    ARK_SETTING_NOT_READY(1004),
    ARK_MANAGER_INIT_FAILED(1006),
    ARK_MANAGER_NOT_EXIST(1007),
    IM_MSG_IS_NULL(3001),
    IM_CONV_IS_NULL(3007),
    RESET_USER_DATA_INVALID_PARAM(7001),
    RESET_USER_DATA_USER_IS_RUNNING(7002);

    private final int value;

    AIMErrClientCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMErrClientCode forValue(int value) {
        for (AIMErrClientCode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
