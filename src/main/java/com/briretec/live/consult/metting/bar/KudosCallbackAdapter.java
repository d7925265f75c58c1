/*
 * Adapts LiveKudosView's callback to BottomBarView: a kudos runs the given Runnable, and
 * permission is delegated to the bar's abstract canKudos.
 */
package com.briretec.live.consult.metting.bar;

import com.briretec.client.livebase.view.LiveKudosView;

class KudosCallbackAdapter implements LiveKudosView.KudosCallback {
    final BottomBarView owner;
    final Runnable runnable;

    KudosCallbackAdapter(BottomBarView owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public void onKudos() {
        runnable.run();
    }

    @Override
    public boolean canKudos() {
        return owner.canKudos();
    }
}
