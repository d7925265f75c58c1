/*
 * Handles a debounced click on the question card. It sends a tracking page event only when the
 * current live role is 1, then hands the float view's current question info to its question click
 * listener, if one is set.
 */
package com.briretec.client.livebase.view;

import android.view.View;

import com.briretec.client.livebase.util.DebouncedClickListener;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.util.LiveTracker;

class AskCardClickListener extends DebouncedClickListener {
    final QuestionFloatView floatView;

    AskCardClickListener(QuestionFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    protected void onDebouncedClick(View v) {
        if (LiveRoleUtils.getRole() == 1){
            LiveTracker.sendPageEvent("alihospital_app.living.askcard.clk");
        }
        if (floatView.onQuestionClickListener != null) {
            floatView.onQuestionClickListener.onQuestionClick(floatView.questionInfo);
        }
    }
}
