package com.taobao.ecoupon.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text checks of input fields: emptiness, emoji in what the doctor typed, and the number a hint
 * such as "at most 20 characters" carries.
 */
public class EmojiUtils {
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True when the text holds a character outside the basic plane (most emoji) or in the
     * symbol and dingbat blocks emoji use.
     */
    public static boolean containsEmoji(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (codePoint > 0xFFFF || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) || codePoint == 0xFE0F) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * The first run of digits in the text, or "" when there is none.
     */
    public static String extractNumber(String text) {
        if (isEmpty(text)) {
            return "";
        }
        Matcher matcher = NUMBER.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}
