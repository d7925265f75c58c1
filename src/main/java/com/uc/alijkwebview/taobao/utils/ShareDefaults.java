package com.uc.alijkwebview.taobao.utils;

/**
 * The web container's default share text: the title and description a shared page goes out
 * with when the page itself gives none. Set once when the web container starts.
 */
public class ShareDefaults {
    private static volatile String defaultTitle = "";
    private static volatile String defaultDescription = "";
    private static volatile String defaultImageUrl = "";

    public static void setDefaults(String title, String description) {
        defaultTitle = title == null ? "" : title;
        defaultDescription = description == null ? "" : description;
    }

    public static String getDefaultTitle() {
        return defaultTitle;
    }

    public static String getDefaultContent() {
        return defaultDescription;
    }

    /** No default image is set anywhere: empty. */
    public static String getDefaultImageUrl() {
        return defaultImageUrl;
    }
}
