/*
 * Atom event that writes or removes a DataCache entry described by params.content through its
 * groupName, keyName and value, then continues with the entity's next list.
 */
package com.briretec.dinamicX.eventChain.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.cache.DataCache;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.eventChain.AHAtomEventEntity;
import com.briretec.dinamicX.eventChain.action.AtomEventAction;
import com.briretec.dinamicX.eventChain.action.AtomEventActionFactory;
import com.briretec.dinamicX.eventChain.action.ResultCallback;

/**
 * 缓存
 */
public class CacheAction implements AtomEventAction {

    @Override
    public void execute(@NonNull EventContext event, @NonNull AHAtomEventEntity entity, @Nullable JSONObject preResult, @NonNull ResultCallback callback) {
        if (entity.params != null) {
            // operation selects the effect: update stores the value and remove deletes the key.
            // Any other operation, or a missing content object, leaves the cache unchanged.
            String operation = entity.params.getString("operation");
            JSONObject content = entity.params.getJSONObject("content");
            if (content != null) {
                String groupName = content.getString("groupName");
                String keyName = content.getString("keyName");
                // The value is read as a string, so a number or an object in content.value is
                // stored as text.
                String value = content.getString("value");
                if ("update".equals(operation)) {
                    DataCache.put(groupName, keyName, value);
                } else if ("remove".equals(operation)) {
                    DataCache.remove(groupName, keyName);
                }
            }
        }
        // next is dispatched with a null result whether or not a cache operation happened.
        callback.onResult(null, entity.next);
    }

    public static class CacheActionFactory implements AtomEventActionFactory {

        @Override
        public AtomEventAction create() {
            return new CacheAction();
        }
    }
}
