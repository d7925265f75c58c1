package com.briretec.dinamicX.api;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Deprecated
public interface LegacyEventHandler {

    /**
     * 处理事件
     * @param event 事件名称
     * @param args 事件参数
     * @param target 事件绑定的视图
     */
    void handleEvent(@NonNull String event, @Nullable Object[] args, @Nullable View target);
}
