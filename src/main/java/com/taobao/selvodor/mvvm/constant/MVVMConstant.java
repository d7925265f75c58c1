/*
 * Log tag prefixes, one per MVVM layer; the list model appends a bar and its class's simple name
 * to LOG_MODEL.
 */
package com.taobao.selvodor.mvvm.constant;

/**
 * 使用MVVM架构组件的一类常量
 */

public class MVVMConstant {
  public static final String LOG_ACT = "[MVVM]|[Activity]";
  public static final String LOG_FRG = "[MVVM]|[Fragment]";
  public static final String LOG_VIEW_MODEL = "[MVVM]|[ViewModel]";
  public static final String LOG_MODEL = "[MVVM]|[Model]";
}
