/*
 * Click handler for a question page's back control: it finishes the navigator's host activity when
 * its context is an Activity and otherwise does nothing.
 */
package com.briretec.lights.view;

import android.app.Activity;
import android.view.View;

class QuestionNavBackListener2 implements View.OnClickListener {
    final LightsQuestionTopNavigatorView navigator;

    QuestionNavBackListener2(LightsQuestionTopNavigatorView navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v) {
        if (navigator.getContext() instanceof Activity) {
            Activity activity = (Activity) navigator.getContext();
            activity.finish();
        }
    }
}
