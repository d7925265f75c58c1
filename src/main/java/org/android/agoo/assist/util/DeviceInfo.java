package org.android.agoo.assist.util;

import android.os.Build;

import java.util.Locale;

/**
 * The device facts the vendor checkers match on.
 */
public class DeviceInfo {
    /** Build.BRAND in lower case, e.g. "xiaomi", "honor". */
    public static final String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
}
