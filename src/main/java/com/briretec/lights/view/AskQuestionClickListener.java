/*
 * Forwards a click on its view to the ask-question view's trackCheckClick and ignores the clicked
 * view argument.
 */
package com.briretec.lights.view;

import android.view.View;

class AskQuestionClickListener implements View.OnClickListener {
    final AskQuestionView askQuestionView;

    AskQuestionClickListener(AskQuestionView askQuestionView) {
        this.askQuestionView = askQuestionView;
    }

    @Override
    public void onClick(View v) {
        askQuestionView.trackCheckClick();
    }
}
