/*
 * Click handler that forwards a tap to the owning TitleBarView's listener by calling onReject, and
 * does nothing while no listener is set.
 */
package com.briretec.live.consult.metting.bar;

import android.view.View;

class FollowClickListener implements View.OnClickListener{

    final TitleBarView owner;

    FollowClickListener(TitleBarView titleBarView) {
        owner = titleBarView;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onReject();
        }
    }
}
