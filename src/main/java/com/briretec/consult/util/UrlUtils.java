package com.briretec.consult.util;

import android.text.TextUtils;

/**
 * Url checks for message media.
 */
public class UrlUtils {

    /** A file on this device: a "file://" url or an absolute path. */
    public static boolean isLocalUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("file://") || url.startsWith("/"));
    }
}
