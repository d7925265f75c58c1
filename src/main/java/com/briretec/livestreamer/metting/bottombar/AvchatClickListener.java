/*
 * Click handler on the bottom bar. Inside a StreamerActivity it records a tracking event and shows
 * that activity's meeting board; in any other context the click is ignored.
 */
package com.briretec.livestreamer.metting.bottombar;

import android.view.View;

import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.livestreamer.activity.StreamerActivity;
import com.taobao.selvodor.base.BaseActivity;

class AvchatClickListener implements View.OnClickListener {

    final BottomBarView bottomBar;

    AvchatClickListener(BottomBarView view) {
        this.bottomBar = view;
    }

    @Override
    public void onClick(View view) {
        if (this.bottomBar.context instanceof StreamerActivity) {
            LiveTracker.getInstance().trackClick((BaseActivity) this.bottomBar.context, "live_operat", "avchat", null);
            ((StreamerActivity) this.bottomBar.context).meetingBoard.show();
        }
    }
}
