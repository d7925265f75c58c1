/*
 * Writes each observed question count into the streamer's count label, formatted with the
 * question_num string resource, and passes the same number to the question panel.
 */
package com.briretec.livestreamer.activity;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.live.base.res.R;

class QuestionCountObserver implements Observer {

    final StreamerActivity activity;

    QuestionCountObserver(StreamerActivity subject) {
        this.activity = subject;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        this.updateQuestionCount((Integer) obj);
    }

    public void updateQuestionCount(@Nullable Integer num) {
        String count = String.format(this.activity.getResources().getString(R.string.question_num), num);
        this.activity.questionCountView.setText(count);
        // The count is unboxed here, so the observed value must not be null.
        this.activity.questionPanel.setCount(num.intValue());
    }
}
