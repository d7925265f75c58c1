/*
 * Routes the IMOpenGroupNotice template event to the fragment's initContentView, which shows a
 * not-supported toast; the event is not read.
 */
package com.briretec.imuikit.group.detail.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.EventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

class NoticeEventHandler implements EventHandler {

    final GroupDetailFragment fragment;

    NoticeEventHandler(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleEvent(@NonNull DXEvent argDxEvent, @Nullable Object[] objects, @NonNull DXRuntimeContext dxRuntimeContext) {
        fragment.initContentView();
    }
}
