/*
 * Constants: a log tag and an empty-string URL value.
 */
package com.tmall.wireless.rewrite;

public interface ITMRewriteEngineConstant {
    public static final String LOG_TAG = "TMRewrite";
    public static final String EMPTY_URL = "";
}
