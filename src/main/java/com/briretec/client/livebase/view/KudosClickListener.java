/*
 * Handles a tap on the kudos button. When the limiter reports its limit reached, it shows a tip
 * that asks the user to comment. Otherwise it raises the count, shows the new count and spawns a
 * floating kudos.
 */
package com.briretec.client.livebase.view;

import android.view.View;

class KudosClickListener implements View.OnClickListener {
    final LiveKudosView kudosView;

    KudosClickListener(LiveKudosView kudosView) {
        this.kudosView = kudosView;
    }

    @Override
    public void onClick(View v) {
        // A null limiter means there is no cap.
        if (kudosView.limiter != null && kudosView.limiter.isLimitReached()) {
            kudosView.showLimitTip("点赞够多啦，发条评论吧");
        } else {
            kudosView.kudosNum = kudosView.kudosNum + 1;
            kudosView.setKudosNum(String.valueOf(kudosView.kudosNum));

            kudosView.spawnKudos();
        }
    }
}
