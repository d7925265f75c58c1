/*
 * Handles the delete event from a question card by asking for confirmation in a bottom dialog; the
 * delete itself happens only in DeleteConfirmCallback.onConfirm.
 */
package com.briretec.lights.cardevent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.LegacyEventHandler;
import com.briretec.lights.dialog.CommonBottomConfirmDialog;

/**
 * 删除
 */
class DeleteQuestionHandler implements LegacyEventHandler {
    final LightsCustomMgr adapter;
    DeleteQuestionHandler(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }
    @Override
    public void handleEvent(@NonNull String s, @Nullable Object[] objects, @Nullable View view) {
        // The event must carry at least one argument, and the first must be the message id as a
        // String; otherwise no dialog is shown.
        if (objects == null || objects.length <= 0 || !(objects[0] instanceof String)) {
            return;
        }

        CommonBottomConfirmDialog.showConfirm(adapter.imContext.getContext(), "删除后该问题" +
                        "不可⻅，其他人对此问题的回复不会被删除，确定删除吗？",
                new DeleteConfirmCallback(this, objects));


    }
}
