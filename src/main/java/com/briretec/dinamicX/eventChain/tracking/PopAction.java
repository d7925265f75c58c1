/*
 * Atom event that finishes the current Activity when the event's Context is one, then continues
 * with next.
 */
package com.briretec.dinamicX.eventChain.tracking;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.eventChain.AHAtomEventEntity;
import com.briretec.dinamicX.eventChain.action.AtomEventAction;
import com.briretec.dinamicX.eventChain.action.AtomEventActionFactory;
import com.briretec.dinamicX.eventChain.action.ResultCallback;

/**
 * 关闭当前页面
 */
public class PopAction implements AtomEventAction {

    @Override
    public void execute(@NonNull EventContext event, @NonNull AHAtomEventEntity entity, @Nullable JSONObject preResult, @NonNull ResultCallback callback) {
        // Any other Context, such as an application Context, or a null one leaves the page open.
        if (event.getContext() != null && event.getContext() instanceof Activity) {
            ((Activity) event.getContext()).finish();
        }
        // next is dispatched right after finish is requested, so the following steps still run
        // while the page closes.
        callback.onResult(null, entity.next);
    }

    public static class PopActionFactory implements AtomEventActionFactory {

        @Override
        public AtomEventAction create() {
            return new PopAction();
        }
    }
}
