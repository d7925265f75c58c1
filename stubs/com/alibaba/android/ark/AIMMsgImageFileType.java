// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

public enum AIMMsgImageFileType {
    IMAGE_FILE_TYPE_UNKNOWN(-1);

    private final int value;

    AIMMsgImageFileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value with no constant. */
    public static AIMMsgImageFileType forValue(int value) {
        for (AIMMsgImageFileType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
