/*
 * Item event with a fixed event id, index and data, and duration -1 marking that no duration
 * applies.
 */
package com.taobao.android.dinamicx.widget.recycler.event;

import com.alibaba.fastjson.JSONObject;

/**
 * 表示不包含duration信息的数据
 */
public class DefaultItemParams extends RecyclerItemParams {
    public DefaultItemParams(int index, JSONObject data) {
        super(6278152710403332930L, index, data, -1);
    }
}
