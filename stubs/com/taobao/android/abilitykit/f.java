// Stand-in for the ability kit's result of one ability run.
package com.taobao.android.abilitykit;

import com.alibaba.fastjson.JSONObject;

public abstract class f {
    protected JSONObject data;

    public JSONObject getData() {
        return data;
    }
}
