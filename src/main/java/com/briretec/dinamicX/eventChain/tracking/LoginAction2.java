/*
 * Atom event for login: it hands the Context and a LoginCallback2, which holds this action, the
 * chain callback and the entity, to DxComponentRegistry.initComponent, then continues the chain.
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
import com.briretec.dinamicX.util.DxComponentRegistry;

public class LoginAction2 implements AtomEventAction {

    @Override
    public void execute(@NonNull EventContext event, @NonNull AHAtomEventEntity entity, @Nullable JSONObject preResult, @NonNull ResultCallback callback) {
        // Without a Context the component is not initialised, but next still runs.
        if (event.getContext() == null) {
            callback.onResult(null, entity.next);
            return;
        }
        DxComponentRegistry.initComponent(event.getContext(), new LoginCallback2(this, callback, entity));
        // next is dispatched right away, so the following steps do not wait for anything the
        // component does with the LoginCallback2.
        callback.onResult(null, entity.next);
    }

    public static class LoginActionFactory implements AtomEventActionFactory {

        @Override
        public AtomEventAction create() {
            return new LoginAction2();
        }
    }
}
