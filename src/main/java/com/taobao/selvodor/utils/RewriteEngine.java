package com.taobao.selvodor.utils;

/**
 * The url rewrite TMClassifier asks before a page loads. The app configures no rewrite rules, so
 * every url is kept as it is.
 */
public class RewriteEngine {
    private static final RewriteEngine INSTANCE = new RewriteEngine();

    public static RewriteEngine getInstance() {
        return INSTANCE;
    }

    public String rewrite(String url) {
        return url;
    }
}
