/*
 * Flips the question toggle's selected state, which decides whether the next send is a question.
 * For role 1 it also logs a select or cancel tracking event that matches the new state.
 */
package com.briretec.live.consult.view;

import android.view.View;

import com.briretec.client.livebase.util.LiveRoleUtils;
import com.briretec.client.livebase.util.LiveTracker;

class QuestionToggleClickListener implements View.OnClickListener {
    final AHChatQuestionInputView view;

    QuestionToggleClickListener(AHChatQuestionInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        if (LiveRoleUtils.getRole() == 1) {
            LiveTracker.sendPageEvent(v.isSelected() ? "alihospital_app.living.interact.selectask" : "alihospital_app.living.interact.cancelask");
        }
    }
}
