/*
 * Debounced click that opens the streamer's question list with id "0", the same value
 * QuestionFloatListener passes when there is no floating question.
 */
package com.briretec.livestreamer.activity;

import android.view.View;

import com.briretec.client.livebase.util.DebouncedClickListener;

class ClearQuestionClickListener extends DebouncedClickListener {

    final StreamerActivity activity;

    ClearQuestionClickListener(StreamerActivity streamerActivity) {
        this.activity = streamerActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        this.activity.showQuestionList("0");
    }
}
