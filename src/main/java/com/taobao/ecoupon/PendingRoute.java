package com.taobao.ecoupon;

/**
 * A route asked for before the doctor signed in (a push or link opened while logged out); it is
 * opened once the sign-in succeeds, then cleared.
 */
public class PendingRoute {
    private static String url = "";

    public static String getUrl() {
        return url;
    }

    public static void setUrl(String pendingUrl) {
        url = pendingUrl;
    }
}
