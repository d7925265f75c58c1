package com.briretec.imuikit.group.detail.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.EventHandler;
import com.taobao.android.dinamicx.aw;
import com.taobao.android.dinamicx.expression.b.b_2;

class TitleEventHandler implements EventHandler {

    final GroupDetailFragment fragment;

    TitleEventHandler(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleEvent(@NonNull b_2 argDxEvent, @Nullable Object[] objects, @NonNull aw dxRuntimeContext) {
        // Event arguments are ignored. shouldShowTitleBar only shows a not-supported toast.
        fragment.shouldShowTitleBar();
    }
}
