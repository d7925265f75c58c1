/*
 * Click listener for the waiting panel container; it stores the component but never reads it, so
 * its only effect is to take taps on that container.
 */
package com.briretec.live.consult.component;

import android.view.View;

class WaitingClickListener implements View.OnClickListener{
    final AHLiveWaitingBottomComponentC component;
    WaitingClickListener(AHLiveWaitingBottomComponentC component){
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        // Intentionally empty: only consumes the click.
    }
}
