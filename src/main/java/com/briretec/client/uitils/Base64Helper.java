/*
 * Encodes strings or byte arrays as single-line Base64 text, and returns an empty string for null,
 * empty or failing input.
 */
package com.briretec.client.uitils;

import android.text.TextUtils;
import android.util.Base64;

public final class Base64Helper {

    /**
     * Base64编码字符串
     */
    public static String encodeString(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // The string is turned into bytes with the platform default charset before it is encoded.
        return encodeBytes(content.getBytes());
    }

    /**
     * Base64编码Bytes
     */
    public static String encodeBytes(byte[] contentBytes) {
        if (contentBytes == null || contentBytes.length == 0) {
            return "";
        }

        try {
            // NO_WRAP keeps the output on one line, with no line breaks and no trailing newline.
            return Base64.encodeToString(contentBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
