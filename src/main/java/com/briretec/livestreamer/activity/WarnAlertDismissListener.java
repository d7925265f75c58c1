/*
 * Acts on the closing of a warning dialog according to its code. Codes 2 and 4 stop the live,
 * release the top block, open the finish page for the live and finish the streamer activity. Codes
 * 1 and 3, and any other code, change nothing.
 */
package com.briretec.livestreamer.activity;

import android.content.DialogInterface;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.live.streamer.callback.StateListener;

class WarnAlertDismissListener implements DialogInterface.OnDismissListener {

    final WarnAlertObserver parent;
    final Integer code;

    WarnAlertDismissListener(WarnAlertObserver observer, Integer num) {
        this.parent = observer;
        this.code = num;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Codes follow the titles set in WarnAlertObserver: 2 is a forced close of the live and 4
        // is the end of the live, so only these two take the streamer out.
        if (code == 1) {
            // nothing
        } else if (code == 2 || code == 4) {
            parent.activity.streamerScene.stopLive((StateListener) null);
            parent.activity.topBlock.release();
            String url = "akdoctor://page.akdoctor/flutter/liveFinishPage?liveId=" + this.parent.activity.liveId;
            PageJumpUtil.jumpToActivity(this.parent.activity, url);
            this.parent.activity.finish();
        } else if (code == 3) {
            // nothing
        }
    }
}
