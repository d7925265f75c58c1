package com.briretec.dinamicX.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.dinamicx.aw;

public interface EventHandler {

    public void handleEvent(@NonNull com.taobao.android.dinamicx.expression.b.b_2 eventType, @Nullable Object[] args, @NonNull aw runtimeContext);
}
