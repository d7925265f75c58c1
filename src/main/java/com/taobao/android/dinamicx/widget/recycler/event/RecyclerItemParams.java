/*
 * Base event for recycler items: it stores index, data and duration and also exposes them as the
 * event's args under the keys index, data and duration.
 */
package com.taobao.android.dinamicx.widget.recycler.event;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.expression.event.DxEvent;
import com.taobao.android.dinamicx.expression.expr_v2.ExprValue;

import java.util.HashMap;
import java.util.Map;

public class RecyclerItemParams extends DxEvent {

    protected int index;

    protected JSONObject data;

    protected long duration;

    public RecyclerItemParams(long eventId, int index, JSONObject data, long duration) {
        super(eventId);
        this.index = index;
        this.data = data;
        this.duration = duration;
        // The args map is built once here, so later changes to the protected fields are not
        // reflected in it.
        Map<String, ExprValue> m = new HashMap<>();
        m.put("index", ExprValue.of(index));
        m.put("data", ExprValue.of(data));
        m.put("duration", ExprValue.of(duration));
        setArgs(m);
    }

}
