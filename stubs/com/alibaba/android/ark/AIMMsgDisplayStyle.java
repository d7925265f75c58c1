// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMMsgDisplayStyle {
    DISPLAY_STYLE_USER(0);

    private final int value;

    AIMMsgDisplayStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMMsgDisplayStyle forValue(int value) {
        for (AIMMsgDisplayStyle item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
