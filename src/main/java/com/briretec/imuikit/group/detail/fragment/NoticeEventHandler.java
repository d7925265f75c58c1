package com.briretec.imuikit.group.detail.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.EventHandler;
import com.taobao.android.dinamicx.aw;
import com.taobao.android.dinamicx.expression.b.b_2;

class NoticeEventHandler implements EventHandler {

    final GroupDetailFragment fragment;

    NoticeEventHandler(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleEvent(@NonNull b_2 argDxEvent, @Nullable Object[] objects, @NonNull aw dxRuntimeContext) {
        // Event arguments are ignored. initContentView only shows a not-supported toast.
        fragment.initContentView();
    }
}
