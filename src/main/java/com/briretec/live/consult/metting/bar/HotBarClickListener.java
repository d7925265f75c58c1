/*
 * Forwards a click to the owner's TopicListener as onAccept, and does nothing when no listener is
 * set.
 */
package com.briretec.live.consult.metting.bar;

import android.view.View;

class HotBarClickListener implements View.OnClickListener {
    final TitleBarView owner;

    HotBarClickListener(TitleBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onAccept();
        }
    }
}
