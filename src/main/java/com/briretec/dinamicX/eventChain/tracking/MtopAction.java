/*
 * Atom event that sends a request through MtopBridge: api, version and useAuth come from params,
 * and each entry of params.data becomes a string request field. MtopActionCallback later
 * dispatches the onSuccess or onError list from the entity's callback object, while next is
 * dispatched at once.
 */
package com.briretec.dinamicX.eventChain.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.api.mtop.IMtop;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.eventChain.AHAtomEventEntity;
import com.briretec.dinamicX.eventChain.action.AtomEventAction;
import com.briretec.dinamicX.eventChain.action.AtomEventActionFactory;
import com.briretec.dinamicX.eventChain.action.ResultCallback;
import com.briretec.dinamicX.util.MtopBridge;
import com.briretec.dinamicX.util.ValueParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 发起mtop请求
 */
public class MtopAction implements AtomEventAction {

    @Override
    public void execute(@NonNull EventContext event, @NonNull AHAtomEventEntity entity, @Nullable JSONObject preResult, @NonNull ResultCallback callback) {
        if (entity.params == null || entity.params.size() <= 0) {
            callback.onResult(null, entity.next);
        } else {
            // 参数处理
            IMtop.RequestData data = new IMtop.RequestData();
            data.api = entity.params.getString("api");
            data.version = entity.params.getString("version");
            String needEcode = entity.params.getString("useAuth");
            // useAuth is parsed only when it is present and not empty, for example "true";
            // otherwise needEcode keeps the RequestData default.
            if (needEcode != null && needEcode.length() > 0) {
                data.needEcode = ValueParser.parseBoolean(needEcode, false);
            }
            // This map holds the request data. Each value goes through String.valueOf, so
            // {"page":1} gives page to "1" and a nested object becomes its JSON text.
            Map<String, String> cookies = new HashMap<>();
            if (entity.params.containsKey("data")) {
                JSONObject jsonObject = entity.params.getJSONObject("data");
                if (jsonObject != null) {
                    for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                        cookies.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            data.inDatas = cookies;
            // The callback keeps the entity so it can read the callback lists when the response
            // arrives.
            MtopBridge.send(data, new MtopActionCallback(this, callback, entity));
            // next does not wait for the response, so its steps run before the onSuccess or
            // onError steps and receive a null result.
            callback.onResult(null, entity.next);
        }
    }

    public static class MtopActionFactory implements AtomEventActionFactory {

        @Override
        public AtomEventAction create() {
            return new MtopAction();
        }
    }
}
