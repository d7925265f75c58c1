/*
 * Atom event that saves params.value under params.key through SharedPrefsUtils.putString, then
 * continues with next.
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
import com.briretec.dinamicX.util.SharedPrefsUtils;

/**
 * 缓存
 */
public class StorageAction implements AtomEventAction {

    @Override
    public void execute(@NonNull EventContext event, @NonNull AHAtomEventEntity entity, @Nullable JSONObject preResult, @NonNull ResultCallback callback) {
        // Empty params continue the chain without writing.
        if (entity.params == null || entity.params.size() <= 0) {
            callback.onResult(null, entity.next);
        } else {
            // 参数处理
            String key = entity.params.getString("key");
            String value = entity.params.getString("value");
            // A missing key skips the write; a missing value is still written, as null, for that
            // key.
            if (key != null) {
                SharedPrefsUtils.putString(key, value);
            }
            callback.onResult(null, entity.next);
        }
    }

    public static class StorageActionFactory implements AtomEventActionFactory {

        @Override
        public AtomEventAction create() {
            return new StorageAction();
        }
    }
}
