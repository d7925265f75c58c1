/*
 * On click, finishes the hosting activity when the navigator view's context is an Activity. With
 * any other context, the click does nothing.
 */
package com.briretec.lights.view;

import android.app.Activity;
import android.view.View;

class QuestionNavBackListener implements View.OnClickListener {
    final LightsQuestionTopNavigatorView navigatorView;

    QuestionNavBackListener(LightsQuestionTopNavigatorView view) {
        this.navigatorView = view;
    }

    @Override
    public void onClick(View v) {
        if (navigatorView.getContext() instanceof Activity) {
            ((Activity) (navigatorView.getContext())).finish();
        }
    }
}
