/*
 * Handles a debounced click on the ask panel the same way the card listener does, but with its own
 * event key. A page event is sent only for live role 1, and the float view's question info then
 * goes to its question click listener when one is set.
 */
package com.briretec.client.livebase.view;

import android.view.View;

import com.briretec.client.livebase.util.DebouncedClickListener;
import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.util.LiveTracker;

class AskPanelClickListener extends DebouncedClickListener {

    final QuestionFloatView floatView;

    AskPanelClickListener(QuestionFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    protected void onDebouncedClick(View v) {
        if (LiveRoleUtils.getRole() == 1){
            LiveTracker.sendPageEvent("alihospital_app.living.live_info.askpanel");
        }
        if(floatView.onQuestionClickListener != null){
            floatView.onQuestionClickListener.onQuestionClick(floatView.questionInfo);
        }
    }
}
