/*
 * Encodes and decodes URL form values as UTF-8. Any error, including a null input, is logged and
 * produces an empty string.
 */
package com.briretec.dinamicX.util;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class UriUtils {
    public static String urlEncode(String value) {
        String utf8;
        try {
            // Form encoding turns spaces into plus signs, so a b becomes a+b.
            utf8 = URLEncoder.encode(value, "utf-8");
        } catch (Exception e) {
            String msg = "url encode error: " + e.getMessage();
            DxLogger.error("AHDxUriUtil", msg);
            utf8 = "";
        }
        return utf8;
    }

    public static String urlDecode(String value) {
        String utf8;
        try {
            utf8 = URLDecoder.decode(value, "utf-8");
        } catch (Exception e) {
            String msg = "url decode error: " + e.getMessage();
            DxLogger.error("AHDxUriUtil", msg);
            utf8 = "";
        }
        return utf8;
    }
}
