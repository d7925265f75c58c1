/*
 * Atom event that passes params.url, a needLogin flag and the params.data entries, as strings, to
 * TrackerBridge.track, then continues with next.
 */
package com.briretec.dinamicX.eventChain.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.eventChain.AHAtomEventEntity;
import com.briretec.dinamicX.eventChain.action.AtomEventAction;
import com.briretec.dinamicX.eventChain.action.AtomEventActionFactory;
import com.briretec.dinamicX.eventChain.action.ResultCallback;
import com.briretec.dinamicX.util.TrackerBridge;
import com.briretec.dinamicX.util.ValueParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由
 */
public class RouterAction implements AtomEventAction {

    @Override
    public void execute(@NonNull EventContext event, @NonNull AHAtomEventEntity entity, @Nullable JSONObject preResult, @NonNull ResultCallback callback) {
        // Empty params skip the call and continue the chain.
        if (entity.params == null || entity.params.size() <= 0) {
            callback.onResult(null, entity.next);
            return;
        }
        String url = entity.params.getString("url");
        String needLogin = entity.params.getString("needLogin");
        // false is the fallback that ValueParser.parseBoolean gets for needLogin.
        boolean login = ValueParser.parseBoolean(needLogin, false);
        // Each data value becomes String.valueOf(value), so numbers and booleans arrive as text
        // and a null value as the string "null".
        Map<String, String> cookies = new HashMap<>();
        if (entity.params.containsKey("data")) {
            JSONObject jsonObject = entity.params.getJSONObject("data");
            if (jsonObject != null) {
                for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                    cookies.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // url is null when params has no url key, and is passed on as it is.
        TrackerBridge.track(url, login, cookies);
        callback.onResult(null, entity.next);
    }

    public static class RouterActionFactory implements AtomEventActionFactory {

        @Override
        public AtomEventAction create() {
            return new RouterAction();
        }
    }
}
