/*
 * Shared string constants: a currency symbol and unit, date-time patterns written with
 * SimpleDateFormat letters, and the names of portal tabs.
 */
package com.taobao.selvodor;

public class TcConstants {
    /**
     * 人民币标志
     */
    public static final String RMB_SYM = "￥";
    /**
     * 元
     */
    public static final String RMB_SYM_UNIT = "元";

    /**
     * Puts Chinese month, day and hour markers into the pattern, so 14:00 on March 5 comes out as
     * 03月05日14点.
     */
    public static final String DATE_FORMAT_LOCAL1 = "MM月dd日HH点";

    public static final String DATE_FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_FORMAT_MINUTE = "yyyy-MM-dd HH:mm";

    public static final String DATE_FORMAT_TODAY = "HH:mm";

    public static final String DATE_FORMAT_DAY = "yyyy-MM-dd";

    public static final String DATE_FORMAT_MOTH = "MM-dd HH:mm";

    /**
     * TAB_PORTAL is a separate name; the strings after it are the individual tab identifiers.
     */
    public static final String TAB_PORTAL = "PortalActivity.tab";
    public static final String TAB_PORTAL_FAMILY = "plus";
    public static final String TAB_PORTAL_TMALL ="order";
    public static final String TAB_PORTAL_Patient = "patient";

    public static final String TAB_PORTAL_INDEX = "index";
    public static final String TAB_PORTAL_HOME = "home";
    public static final String TAB_PORTAL_CONSULT = "consult";
    public static final String TAB_PORTAL_PROFILE = "profile";
    
    public static final String TAB_PORTAL_B2B_HOME = "b2b_home";
    public static final String TAB_PORTAL_B2B_CLASS = "b2b_class ";
    public static final String TAB_PORTAL_B2B_CART = "b2b_cart";
    public static final String TAB_PORTAL_B2B_PROFILE = "b2b_profile";

}
