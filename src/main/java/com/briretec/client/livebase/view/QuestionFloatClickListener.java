/*
 * On a debounced click, passes the float view's current question info to its question click
 * listener, and does nothing when no listener is set; unlike the card and panel listeners it sends
 * no tracking event.
 */
package com.briretec.client.livebase.view;

import android.view.View;

import com.briretec.client.livebase.util.DebouncedClickListener;

class QuestionFloatClickListener extends DebouncedClickListener{

    final QuestionFloatView floatView;

    QuestionFloatClickListener(QuestionFloatView floatView){
        this.floatView = floatView;
    }
    @Override
    protected void onDebouncedClick(View v) {
        if (floatView.onQuestionClickListener != null) {
            floatView.onQuestionClickListener.onQuestionClick(floatView.questionInfo);
        }
    }
}
