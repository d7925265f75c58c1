// Stand-in for the ability kit's finished result, optionally carrying data.
package com.taobao.android.abilitykit;

import com.alibaba.fastjson.JSONObject;

public class h extends f {
    public h() {
    }

    public h(JSONObject data) {
        this.data = data;
    }
}
