package com.briretec.imuikit.group.detail.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.EventHandler;
import com.taobao.android.dinamicx.aw;
import com.taobao.android.dinamicx.expression.b.b_2;
import com.taobao.android.dinamicx.expression.b.j;

class MuteEventHandler implements EventHandler {

    final GroupDetailFragment fragment;

    MuteEventHandler(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleEvent(@NonNull b_2 argDxEvent, @Nullable Object[] objects, @NonNull aw dxRuntimeContext) {
        // Only events of type j are passed on to setMuted. Any other event type is ignored.
        if (argDxEvent != null && argDxEvent instanceof j) {
            fragment.setMuted(((j) argDxEvent).a());
        }
    }
}
