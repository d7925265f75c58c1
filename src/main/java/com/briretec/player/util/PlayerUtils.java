/*
 * String helpers for media URLs: they remove the query, guess the stream type from the path, and
 * check an expiry timestamp in the query. Each catches its own exceptions and returns a fallback
 * instead of throwing.
 */
package com.briretec.player.util;

import android.text.TextUtils;

import java.net.URI;

public class PlayerUtils {

    public static String stripQuery(String uri) {
        try {
            if (TextUtils.isEmpty(uri)) {
                return null;
            }
            // Keeps the text before the first "?"; for example, "a/b.mp4?x=1" becomes "a/b.mp4".
            String[] array = uri.split("[?]");
            if (array.length > 0) {
                return array[0];
            }

        } catch (Exception e) {
            PlayerLog.logException("PlayerUtils", "getCleanVideoUrl:", e);
        }
        return null;
    }

    public static String getStreamType(String uri) {
    	if (TextUtils.isEmpty(uri)) {
            return "";
        }
        try {
            URI u = new URI(uri);
            String path = u.getPath();
            String type = "";
            // Takes the text after the last dot in the path; for example, "v/clip.m3u8" gives
            // "m3u8". A path with no dot falls back to the URI scheme.
            if (path.contains(".")) {
                type = path.substring(path.lastIndexOf(".") + 1);
            } else {
                type = u.getScheme();
            }
            return type;
        } catch (Exception e) {
            PlayerLog.logException("PlayerUtils", "getStreamType:", e);
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isExpired(String uri, String key) {
        try {
            if (TextUtils.isEmpty(uri)) {
                return false;
            }
            String[] array = uri.split("[?]");
            if (array.length > 1) {
                String query = array[1];
                // Every "key=" occurrence is removed and the first ten remaining characters are
                // parsed as epoch seconds, so parsing succeeds only when that value's digits come
                // first in the query. A shorter or non-numeric value throws, and the method
                // returns false.
                query = query.replace(key + "=", "");
                query = query.substring(0, 10);
                long expireDate = Long.parseLong(query);
                long currentTime = System.currentTimeMillis() / 1000;
                // A time equal to now already counts as expired.
                boolean isExpire = expireDate <= currentTime;
                if (isExpire) {
                    PlayerLog.logInfo("PlayerUtils", "isExpire = true, expire date :" + expireDate + ", current = " + currentTime);
                }
                return isExpire;
            }
        } catch (Exception e) {
            PlayerLog.logException("PlayerUtils", "isExpire fail:", e);
        }
        return false;
    }

}
