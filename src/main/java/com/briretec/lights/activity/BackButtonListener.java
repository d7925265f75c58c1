/*
 * Back-button click handler for the web popup: with no web history it finishes the activity,
 * otherwise it hands the press to handleBackPress to step back in the page.
 */
package com.briretec.lights.activity;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final LightsWebViewHalfPopUpActivity activity;

    BackButtonListener(LightsWebViewHalfPopUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.canGoBackInWebView()) {
            activity.finish();
        } else {
            activity.handleBackPress();
        }
    }
}
