/*
 * Contract for one atom event: an implementation does its work with the given context, entity and
 * previous result, then reports to the callback the result and the identifiers to run next.
 */
package com.briretec.dinamicX.eventChain.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.eventChain.AHAtomEventEntity;

public interface AtomEventAction {

    void execute(@NonNull EventContext event,
                 @NonNull AHAtomEventEntity entity,
                 @Nullable JSONObject result,
                 @NonNull ResultCallback callback);

}
