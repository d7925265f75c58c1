// Stand-in for the rule-delivery SDK's helpers: the device bucket hash (CRC32 of the UTF-8 text,
// never negative), query-string encoding and quiet closing.
package com.taobao.slide.util;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;

public class CommonUtil {
    public static long hash(String value) {
        CRC32 crc = new CRC32();
        if (value != null) {
            crc.update(value.getBytes(StandardCharsets.UTF_8));
        }
        return crc.getValue();
    }

    /** "k1=v1&k2=v2" with keys and values encoded; "" for no parameters. */
    public static String encodeQueryParams(Map<String, String> params, String encoding) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), encoding)).append('=')
                        .append(e.getValue() == null ? "" : URLEncoder.encode(e.getValue(), encoding));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing left to do with it
        }
    }
}
