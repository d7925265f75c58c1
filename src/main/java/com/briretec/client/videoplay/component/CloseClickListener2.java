/*
 * Click handler for the controller's normal close button that finishes the activity held by the
 * owning SimpleVideoController, which ends the player screen.
 */
package com.briretec.client.videoplay.component;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final SimpleVideoController owner;
    CloseClickListener2(SimpleVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
