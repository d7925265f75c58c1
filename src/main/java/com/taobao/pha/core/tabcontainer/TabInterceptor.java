/*
 * Declares a deprecated single-method hook taking a context and JSON arguments, returning a
 * boolean.
 */
package com.taobao.pha.core.tabcontainer;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

@Deprecated
public interface TabInterceptor {

    boolean intercept(Context context, JSONObject args);
}
