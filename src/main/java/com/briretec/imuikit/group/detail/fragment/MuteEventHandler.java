/*
 * Routes the IMGroupMuteNotification template event to the fragment's setMuted, taking the flag
 * from the event itself.
 */
package com.briretec.imuikit.group.detail.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.EventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.b.j;

class MuteEventHandler implements EventHandler {

    final GroupDetailFragment fragment;

    MuteEventHandler(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleEvent(@NonNull DXEvent argDxEvent, @Nullable Object[] objects, @NonNull DXRuntimeContext dxRuntimeContext) {
        // Events of any other class are ignored, so the flag is passed on only when the event is a
        // j.
        if (argDxEvent != null && argDxEvent instanceof j) {
            fragment.setMuted(((j) argDxEvent).a());
        }
    }
}
