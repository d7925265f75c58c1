/*
 * Click handler on the bottom bar that, inside a StreamerActivity, asks it to show the reserve
 * users; elsewhere the click does nothing.
 */
package com.briretec.livestreamer.metting.bottombar;

import android.view.View;

import com.briretec.livestreamer.activity.StreamerActivity;

class NotLoginClickListener implements View.OnClickListener {

    final BottomBarView bottomBar;

    NotLoginClickListener(BottomBarView view) {
        this.bottomBar = view;
    }

    @Override
    public void onClick(View view) {
        if (this.bottomBar.context instanceof StreamerActivity) {
            ((StreamerActivity) this.bottomBar.context).showReserveUsers();
        }
    }
}
