/*
 * Routes the DinamicX custom event registered as IMClearChatRecord to the fragment, which opens
 * the clear-record confirm dialog; the event, its arguments and the runtime context are not read.
 */
package com.briretec.imuikit.group.detail.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.EventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

class ClearRecordEventHandler implements EventHandler {

    final GroupDetailFragment fragment;

    ClearRecordEventHandler(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleEvent(@NonNull DXEvent argDxEvent, @Nullable Object[] objects, @NonNull DXRuntimeContext dxRuntimeContext) {
        fragment.showClearRecordDialog();
    }
}
