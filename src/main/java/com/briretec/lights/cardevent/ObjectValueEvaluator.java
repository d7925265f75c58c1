/*
 * Value provider that casts the first argument to a JSONObject and returns the adapter's red
 * packet status text for it, or an empty string when there are no arguments. RedPacketOpenHandler
 * uses the same adapter method for its tracking status.
 */
package com.briretec.lights.cardevent;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.api.ValueProvider;

class ObjectValueEvaluator implements ValueProvider {
    final LightsCustomMgr adapter;
    ObjectValueEvaluator(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object getValue(@Nullable Object[] objects) {
        if (objects != null && objects.length > 0) {
            JSONObject object = (JSONObject) objects[0];
            return adapter.getRedPacketStatusText(object);
        }
        return "";
    }
}
