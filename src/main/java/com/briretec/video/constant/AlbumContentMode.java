/*
 * Album content modes, each tied to an int code, with a map from code back to mode that is filled
 * once when the enum class loads.
 */
package com.briretec.video.constant;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AlbumContentMode {
    CONTENT_MODE_BOTH(0),
    CONTENT_MODE_VIDEO(1),
    CONTENT_MODE_PIC(2);
    private final int value;
    private static final Map<Integer, AlbumContentMode> VALUE_MAP = new HashMap<>();

    static {
        for (AlbumContentMode mode : EnumSet.allOf(AlbumContentMode.class)) {
            VALUE_MAP.put(mode.value, mode);
        }
    }

    /**
     * Returns null for any code not among the declared ones, e.g. forValue(3).
     */
    public static AlbumContentMode forValue(int value) {
        return VALUE_MAP.get(value);
    }

    private AlbumContentMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
