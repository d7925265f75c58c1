package com.briretec.rtc.support;

import android.text.TextUtils;

public class TextJoiner {

    /**
     * Join two strings with space.
     * If one is empty, return the one not empty.
     *
     * @return joined text
     */
    public static String joinNonEmpty(String leftText, String rtcTextRight) {
        // ("a", "b") gives "a b", ("a", null) gives "a", ("", "b") gives "b", and two empty or
        // null values give "".
        StringBuilder joinTextBuilder = new StringBuilder("");

        if (!TextUtils.isEmpty(leftText)) {
            joinTextBuilder.append(leftText);
            if (!TextUtils.isEmpty(rtcTextRight)) {
                joinTextBuilder.append(" ");
                joinTextBuilder.append(rtcTextRight);
            }
        } else if (!TextUtils.isEmpty(rtcTextRight)) {
            joinTextBuilder.append(rtcTextRight);
        }

        return joinTextBuilder.toString();
    }
}
