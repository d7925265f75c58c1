/*
 * Defines string constants (a bracketed prefix, a pipe separator, an at sign and square brackets)
 * and one public, mutable time string field.
 */
package com.taobao.selvodor.monitor;

public class BaseMonitorInfo {
    /**
     * 前缀
     */
    public final static String PREFIX = "[behavior]|";
    /**
     * 分割符
     */
    public final static String SEP = "|";
    /**
     * @符号
     */
    public final static String AT = "@";

    /**
     * 左中括号
     */
    public final static String START_BRACKET = "[";
    /**
     * 右中括号
     */
    public final static String END_BRACKET = "]";

    public String timeStr;
}
