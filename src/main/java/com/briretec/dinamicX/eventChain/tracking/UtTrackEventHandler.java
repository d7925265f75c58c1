/*
 * Handles a tracking step in an event chain. It merges the step's parameters into one string map,
 * hands that map to SpmTracker according to the step's type, then passes control to the step's
 * next entity with a null result. The nested factory builds a new handler on each create call, so
 * executions share no handler state.
 */
package com.briretec.dinamicX.eventChain.tracking;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.eventChain.AHAtomEventEntity;
import com.briretec.dinamicX.eventChain.action.AtomEventAction;
import com.briretec.dinamicX.eventChain.action.AtomEventActionFactory;
import com.briretec.dinamicX.eventChain.action.ResultCallback;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.SpmTracker;
import com.briretec.dinamicX.util.ValueParser;

import java.util.HashMap;
import java.util.Map;

public class UtTrackEventHandler implements AtomEventAction {

    public static class UtTrackHandlerFactory implements AtomEventActionFactory {
        @Override
        public AtomEventAction create() {
            return new UtTrackEventHandler();
        }
    }

    @Override
    public void execute(@NonNull EventContext eventContext, @NonNull AHAtomEventEntity atomEntity, @Nullable JSONObject contextParams, @NonNull ResultCallback callback) {
        // With null or empty params nothing is tracked, but the chain still advances through the
        // callback at the end.
        if (atomEntity.params != null && atomEntity.params.size() > 0) {
            String type = atomEntity.params.getString("type");
            Map<String, String> params = new HashMap<>();
            // autoUt holds a query string in the form ValueParser.parseQuery reads; the isEmpty
            // check skips both a null and an empty value, and its pairs enter the map first.
            String autoUt = JsonUtils.getValue(atomEntity.params, "autoUt", "");
            if (!TextUtils.isEmpty(autoUt)) {
                Map<String, String> stringMap = ValueParser.parseQuery(autoUt);
                if (stringMap != null && stringMap.size() > 0) {
                    params.putAll(stringMap);
                }
            }
            // Entries of data are added after the autoUt pairs, so a key present in both ends up
            // with the data value. Each value becomes a String through String.valueOf, so a null
            // value becomes the text null.
            if (atomEntity.params.containsKey("data")) {
                JSONObject data = atomEntity.params.getJSONObject("data");
                if (data != null) {
                    for (Map.Entry<String, Object> entry : data.entrySet()) {
                        params.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            // type picks the tracking calls: clk calls trackAbTrack with the DX context and then
            // trackSpm, expose passes the event's view to trackViewSpm, and exposeCustom calls
            // trackPageSpm. Any other type, including a missing one, tracks nothing.
            if ("clk".equals(type)) {
                SpmTracker.trackAbTrack(params, eventContext.getDxContext());
                SpmTracker.trackSpm(params);
            } else if ("expose".equals(type)) {
                SpmTracker.trackViewSpm(eventContext.getView(), params);
            } else if ("exposeCustom".equals(type)) {
                SpmTracker.trackPageSpm(params);
            }
            // The result is null and the next entity is passed as the atom entity holds it, the
            // same as the empty-params path below.
            callback.onResult(null, atomEntity.next);
            return;
        }
        callback.onResult(null, atomEntity.next);
    }
}
