/*
 * String helpers: a blank test that treats whitespace-only text as empty, extraction of the first
 * digit run, and a regex test for emoji-range characters.
 */
package com.taobao.ecoupon.depei.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Check if std string is empty string
     *
     * @param str
     * @return true if empty
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || str.trim().length() == 0;
    }

    /**
     * Returns only the first run of digits, e.g. "ab12c345" gives "12"; returns "" when the text
     * has no digit.
     */
    public static String getNumbers(String resource) {
        String str = "";
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(resource);
        if (m.find()) {
            str = m.group(0);
        }
        return str;
    }

    public static boolean hasEmoji(String source) {
        String reg = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";
        Pattern emoji = Pattern.compile(reg);
        Matcher emojiMatcher = emoji.matcher(source);
        if (emojiMatcher.find()) {
            return true;
        } else {
            return false;
        }
    }
}
