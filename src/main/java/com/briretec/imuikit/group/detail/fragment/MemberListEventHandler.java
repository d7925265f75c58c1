package com.briretec.imuikit.group.detail.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.EventHandler;
import com.taobao.android.dinamicx.aw;
import com.taobao.android.dinamicx.expression.b.b_2;

class MemberListEventHandler implements EventHandler {

    final GroupDetailFragment fragment;

    MemberListEventHandler(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleEvent(@NonNull b_2 argDxEvent, @Nullable Object[] objects, @NonNull aw dxRuntimeContext) {
        // Event arguments are ignored. This opens the member manager for the conversation and user
        // this page was opened with.
        fragment.openMemberManager();
    }
}
