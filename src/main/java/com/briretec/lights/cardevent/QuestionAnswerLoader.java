/*
 * Starts loading a question's message when a card event carries the question id.
 * AnswerLoadCallback then builds the reply and tracks the click, reaching the chat context through
 * this handler's adapter.
 */
package com.briretec.lights.cardevent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.LegacyEventHandler;

/**
 * 加载消息
 */
class QuestionAnswerLoader implements LegacyEventHandler {

    final LightsCustomMgr adapter;
    QuestionAnswerLoader(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }
    @Override
    public void handleEvent(@NonNull String s, @Nullable Object[] objects, @Nullable View view) {
        // The first argument must be the question id as a String; otherwise no query is made.
        if (objects == null || objects.length <= 0 || !(objects[0] instanceof String)) {
            return;
        }
        final String questionId = (String) objects[0];
        adapter.imContext.getExtensionProvider().queryMessage(questionId
                , new AnswerLoadCallback(this, questionId));
    }
}
