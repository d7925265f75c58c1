/*
 * Carries a settle target for DragGestureHandler. run() clears any pending release flag on the
 * owner and stores targetState as its state, replacing the animating value 4.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.view.View;

class SettleRunnable implements Runnable {
    final DragGestureHandler owner;
    final View view;
    final int targetState;

    SettleRunnable(DragGestureHandler owner, View view, int targetState) {
        this.owner = owner;
        this.view = view;
        this.targetState = targetState;
    }

    @Override
    public void run() {
        if (owner.pendingRelease) {
            owner.pendingRelease = false;
        }
        owner.state = targetState;
    }
}
