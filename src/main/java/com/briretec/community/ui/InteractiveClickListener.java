/*
 * On every click, toggles the BaseInteractiveView and then calls its onReset, so onReset always
 * runs after the state change.
 */
package com.briretec.community.ui;

import android.view.View;

class InteractiveClickListener implements View.OnClickListener {
    final BaseInteractiveView interactiveView;

    InteractiveClickListener(BaseInteractiveView interactiveView) {
        this.interactiveView = interactiveView;
    }

    @Override
    public void onClick(View v) {
        interactiveView.toggle();
        interactiveView.onReset();
    }
}
