package com.briretec.client.track;

import android.text.TextUtils;

/**
 * Reads spm strings "a.b.c.d". Event spms need all four parts; a page spm may stop after b, its
 * block and item are then "0".
 */
public class SpmParser {

    public static SpmInfo parse(String spmCnt) {
        String[] parts = split(spmCnt);
        return parts == null || parts.length != 4 ? null : new SpmInfo(parts[0], parts[1], parts[2], parts[3]);
    }

    /**
     * The position is appended to the item, so "a.b.c.d" at position 3 gives item "d3".
     */
    public static SpmInfo parseWithPosition(String spmCnt, String position) {
        SpmInfo info = parse(spmCnt);
        if (info == null || TextUtils.isEmpty(position)) {
            return info;
        }
        String[] parts = split(spmCnt);
        return new SpmInfo(parts[0], parts[1], parts[2], parts[3] + position);
    }

    public static SpmInfo parseCustomSpm(String spmCnt) {
        return parse(spmCnt);
    }

    public static SpmInfo parsePageSpm(String spmCnt) {
        String[] parts = split(spmCnt);
        if (parts == null || (parts.length != 2 && parts.length != 4)) {
            return null;
        }
        return parts.length == 2 ? new SpmInfo(parts[0], parts[1], "0", "0")
                : new SpmInfo(parts[0], parts[1], parts[2], parts[3]);
    }

    /**
     * The page (b) part of an spm, or null when it has none.
     */
    public static String parseSpmCnt(String spmCnt) {
        String[] parts = split(spmCnt);
        return parts == null || parts.length < 2 ? null : parts[1];
    }

    /**
     * Fills the missing parts with "0": "a.b" gives "a.b.0.0". Longer or empty values stay as
     * given.
     */
    public static String normalizeSpmCnt(String spmCnt) {
        String[] parts = split(spmCnt);
        if (parts == null || parts.length >= 4) {
            return spmCnt;
        }
        StringBuilder sb = new StringBuilder(spmCnt);
        for (int i = parts.length; i < 4; i++) {
            sb.append(".0");
        }
        return sb.toString();
    }

    private static String[] split(String spmCnt) {
        if (TextUtils.isEmpty(spmCnt)) {
            return null;
        }
        String[] parts = spmCnt.split("\\.", -1);
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                return null;
            }
        }
        return parts;
    }
}
