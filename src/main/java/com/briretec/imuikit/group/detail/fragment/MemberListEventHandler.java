/*
 * Routes the IMOpenMemberList template event to the fragment, which opens the member manager page
 * with the conversation and user parameters; the event arguments are not read.
 */
package com.briretec.imuikit.group.detail.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.EventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

class MemberListEventHandler implements EventHandler {

    final GroupDetailFragment fragment;

    MemberListEventHandler(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleEvent(@NonNull DXEvent argDxEvent, @Nullable Object[] objects, @NonNull DXRuntimeContext dxRuntimeContext) {
        fragment.openMemberManager();
    }
}
