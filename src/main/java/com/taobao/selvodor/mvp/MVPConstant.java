/*
 * Log tag prefixes, one per MVP layer; BaseGroupListModel appends "|" and its runtime class's
 * simple name to LOG_MODEL.
 */
package com.taobao.selvodor.mvp;

/**
 * MVP各层打印Log使用的Tag前缀
 */
public class MVPConstant {
    public static final String LOG_ACT = "[MVP]|[Activity]";
    public static final String LOG_FRG = "[MVP]|[Fragment]";
    public static final String LOG_PRESENTER = "[MVP]|[Presenter]";
    public static final String LOG_MODEL = "[MVP]|[Model]";
}
