/*
 * Log tag prefixes for each MVP layer; BaseListModel adds "|" and its class name after LOG_MODEL.
 */
package com.briretec.client.base.mvp;

public class MVPConstant {

    //表示 这个框架中的东西，前缀都用这些结束即可
    public static final String LOG_ACT = "[MVP]|[Activity]";
    public static final String LOG_FRG = "[MVP]|[Fragment]";
    public static final String LOG_MODEL = "[MVP]|[Model]";
    public static final String LOG_PRESENTER = "[MVP]|[Presenter]";
}
