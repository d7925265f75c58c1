/*
 * Blank checks for strings: null, or text that is only whitespace after trim, counts as empty.
 */
package com.briretec.ahdxcontainer.util;

import androidx.annotation.Nullable;

public class StringUtils2 {

    public static boolean isEmpty(@Nullable String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(@Nullable String str) {
        return !isEmpty(str);
    }

}
