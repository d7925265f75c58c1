// Stand-in for the string helper of the common-lang library (called by its short name `d`);
// hands the work on to commons-lang StringUtils.
package com.alibaba.common.lang;

import org.apache.commons.lang.StringUtils;

public class d {

    /** Null or "". */
    public static boolean a(String str) {
        return StringUtils.isEmpty(str);
    }

    /** Null, "" or whitespace only. */
    public static boolean b(String str) {
        return StringUtils.isBlank(str);
    }

    /** Trimmed copy, null stays null. */
    public static String c(String str) {
        return StringUtils.trim(str);
    }
}
