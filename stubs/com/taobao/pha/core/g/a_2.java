// Stand-in for the PHA container's bridge handler interface (obfuscated core.g.a_2): runs one
// method of a module for the page and tells the callback.
package com.taobao.pha.core.g;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface a_2 {

    void a(Context context, String method, JSONObject params, com.taobao.pha.core.jsbridge.a_2.a_3 callback);
}
