/*
 * Item event with its own fixed event id that carries index, data and a caller-supplied duration.
 */
package com.taobao.android.dinamicx.widget.recycler.event;

import com.alibaba.fastjson.JSONObject;

/**
 * 包含duration信息的数据
 */
public class ItemParamsWithDuration extends RecyclerItemParams {
    public ItemParamsWithDuration(int index, JSONObject data, long duration) {
        super(9859236201376900L, index, data, duration);
    }
}
