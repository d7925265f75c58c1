/*
 * Holds plain string constants naming the event categories used by logging: flush, going to
 * background, upload by event or type, and session refresh.
 */
package com.alipay.mobile.common.logging;

/**
 * Category names of the events that trigger logging.
 *
 */
public class EventCategory {
    public static final String CATEGORY_FLUSH = "flush";
    public static final String CATEGORY_GOTO_BACKGROUND = "gotoBackground";
    public static final String CATEGORY_UPLOAD_BY_EVENT = "uploadByEvent";

    public static final String CATEGORY_UPLOAD_BY_TYPE = "uploadByType";
    public static final String CATEGORY_REFRESH_SESSION = "refreshSession";
}
