/*
 * Atom event that starts or closes a loading state through DxInitializer, as params.operate
 * selects, then continues with next.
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
import com.briretec.dinamicX.util.DxInitializer;

/**
 * 提示
 */
public class LoadingAction implements AtomEventAction {

    @Override
    public void execute(@NonNull EventContext event, @NonNull AHAtomEventEntity entity, @Nullable JSONObject result, @NonNull ResultCallback callback) {
        // Empty params skip straight to next.
        if (entity.params == null || entity.params.size() <= 0) {
            callback.onResult(null, entity.next);
        } else {
            // 参数处理
            String operation = entity.params.getString("operate");
            // Only show and close act; any other value, or a missing operate key, does nothing but
            // still continues the chain.
            if (operation != null) {
                if (operation.equals("show")) {
                    // Uses the event's Context, which is null when the handler got no runtime
                    // context.
                    DxInitializer.init(event.getContext());
                } else if (operation.equals("close")) {
                    DxInitializer.destroy();
                }
            }
            // The chain continues at once after show or close, without waiting for the loading UI.
            callback.onResult(null, entity.next);
        }
    }

    public static class LoadingActionFactory implements AtomEventActionFactory {

        @Override
        public AtomEventAction create() {
            return new LoadingAction();
        }
    }
}
