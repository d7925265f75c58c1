/*
 * Shared names for log identifiers, record keys and the delimiters used to format log text. Each
 * delimiter array holds the default ASCII form at index 0 and a second form at index 1. The
 * containers read index 0 of CONTAINER_START, CONTAINER_END and CONTAINER_ARRAY_SEPARATOR.
 */
package com.alipay.android.msp.framework.statistics.constants;

public class StatisticConstants {
    public static final String BIZ_SCENE = "biz_scene";
    public static final String PAGE_UPDATE = "pageUpdate";

    public static final String IDENTIFY_TRADE = "trade";
    public static final String IDENTIFY_VID = "vid";
    public static final String IDENTIFY_TIME = "time";
    public static final String IDENTIFY_RESULT = "result";
    public static final String IDENTIFY_APP = "app";
    public static final String IDENTIFY_PREF = "pref";
    public static final String IDENTIFY_DEVICE = "device";
    public static final String IDENTIFY_SDK = "sdk";
    public static final String IDENTIFY_ERROR = "error";
    public static final String IDENTIFY_PAGE_RENDER = "page_render";
    public static final String IDENTIFY_IDS = "ids";
    public static final String IDENTIFY_EVENT = "event";

    public static final String IDENTIFY_COUNT = "count";

    /**
     * The string values are what gets written as keys, so "an" and "av" appear in output, not the
     * constant names.
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_12306_TRADE_NO = "ord_id_ext";
    public static final String KEY_MC_PACKAGE_NAME = "an";
    public static final String KEY_MC_PACKAGE_VERSION = "av";

    public static final String KEY_TRADE_NO = "trade_no";
    public static final String KEY_TRADE_PARTNER = "partner";
    public static final String KEY_TRADE_OUT_TRADE_NO = "out_trade_no";
    public static final String KEY_APINAME = "apiname";
    public static final String KEY_BIZ_CONTEXT = "bizcontext";
    public static final String KEY_BIZ_TYPE = "biz_type";

    /**
     * Index 0 of each pair is the half-width ASCII form; index 1 is a full-width or alternate
     * character.
     */
    public static final String[] RECORD_START = {"[", "【"};
    public static final String[] RECORD_END = {"]", "】"};
    public static final String[] CONTAINER_START = {"(", "（"};
    public static final String[] CONTAINER_END = {")", "）"};
    public static final String[] CONTAINER_SEPARATOR = {",", "，"};
    /**
     * Index 0, "^", joins the fields inside LogArrayFieldContainer.
     */
    public static final String[] CONTAINER_ARRAY_SEPARATOR = {"^", "~"};
    /**
     * Holds the same pair of commas as CONTAINER_SEPARATOR.
     */
    public static final String[] FIELD_SEPARATOR = {",", "，"};
    public static final String[] FIELD_SEPARATOR_ARRAY = {"#", "井"};
    /**
     * A single string rather than a pair, with one space on each side of the mark.
     */
    public static final String ERROR_LINE_SEPARATOR = " 》 ";
}
