package com.alibaba.ailabs.ar.request2;

/**
 * The common parameters of the AR module's open-platform requests: app key, secret, session and
 * the entry (which host page the AR scan was opened from).
 */
public class TopCommonHelper {
    private static final TopCommonHelper INSTANCE = new TopCommonHelper();

    private String appKey;
    private String appSecret;
    private String session;
    private int topEntry;

    public static TopCommonHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String appKey, String appSecret, String session) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.session = session;
    }

    public synchronized void setTopEntry(int topEntry) {
        this.topEntry = topEntry;
    }
}
