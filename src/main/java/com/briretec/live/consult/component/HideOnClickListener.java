/*
 * Click listener that hides the waiting-bottom component by passing View.INVISIBLE to its
 * setVisibility; LiveBottomBarComponent shows it again with VISIBLE from onConsultClick.
 */
package com.briretec.live.consult.component;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {
    final AHLiveWaitingBottomComponentC waitingComponent;

    HideOnClickListener(AHLiveWaitingBottomComponentC bottomComponent) {
        waitingComponent = bottomComponent;
    }

    @Override
    public void onClick(View view) {
        waitingComponent.setVisibility(View.INVISIBLE);
    }
}
