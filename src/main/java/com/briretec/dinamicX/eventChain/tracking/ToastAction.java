/*
 * Atom event that shows params.msg as a toast for params.duration, then continues with next.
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
import com.briretec.dinamicX.util.ToastUtils;
import com.briretec.dinamicX.util.ValueParser;

/**
 * 提示
 */
public class ToastAction implements AtomEventAction {

    @Override
    public void execute(@NonNull EventContext event, @NonNull AHAtomEventEntity entity, @Nullable JSONObject result, @NonNull ResultCallback callback) {
        // Empty params show nothing and continue.
        if (entity.params == null || entity.params.size() <= 0) {
            callback.onResult(null, entity.next);
            return;
        }
        String msg = entity.params.getString("msg");
        String duration = entity.params.getString("duration");
        // duration is read as a string and converted by ValueParser.toInt with 0 as the fallback;
        // for example "2000" gives 2000.
        int duration01 = ValueParser.toInt((Object) duration, 0);
        // 显示
        ToastUtils.showToastWithDuration(msg, duration01);
        // The chain continues at once, while the toast is still showing.
        callback.onResult(null, entity.next);
    }

    public static class ToastActionFactory implements AtomEventActionFactory {

        @Override
        public AtomEventAction create() {
            return new ToastAction();
        }
    }
}
