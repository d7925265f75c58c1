/*
 * Carries one visibility value to the waiting component's applyErrorVisibility, so the change can
 * be posted and applied later instead of at once.
 */
package com.briretec.live.consult.component;

class VisibilityRunnable implements Runnable {
    final AHLiveWaitingBottomComponentC waitingComponent;
    final boolean visible;

    VisibilityRunnable(AHLiveWaitingBottomComponentC bottomComponent, boolean visibleBoolean) {
        waitingComponent = bottomComponent;
        visible = visibleBoolean;
    }

    @Override
    public void run() {
        waitingComponent.applyErrorVisibility(visible);
    }
}
