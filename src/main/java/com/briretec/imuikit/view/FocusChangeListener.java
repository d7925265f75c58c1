/*
 * Focus listener that posts every focus change of the view to the default EventBus as a
 * BooleanHolder carrying the new focus flag, so subscribers react without holding a reference to
 * the bar.
 */
package com.briretec.imuikit.view;

import android.view.View;

import com.briretec.imuikit.event.BooleanHolder;

class FocusChangeListener implements View.OnFocusChangeListener {
    final DefaultInputBarView inputBarView;

    FocusChangeListener(DefaultInputBarView inputBarView) {
        this.inputBarView = inputBarView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        de.greenrobot.event.EventBus.getDefault().post(new BooleanHolder(hasFocus));
    }
}
