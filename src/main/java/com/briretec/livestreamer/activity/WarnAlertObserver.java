/*
 * Turns each warning result into a BreakWarnDialog. The text becomes the dialog's description, and
 * the code picks its title: a live notice for 1, a forced close of the live for 2, a forced close
 * of the link-mic for 3 and end of live for 4. Any other code gets no title.
 */
package com.briretec.livestreamer.activity;

import com.briretec.client.livebase.dialog.BreakWarnDialog;
import com.briretec.client.livebase.viewmodel.IDataObserver;
import com.taobao.diandian.util.LogFacade;

class WarnAlertObserver extends IDataObserver<Integer, String> {

    final StreamerActivity activity;

    WarnAlertObserver(StreamerActivity streamerActivity) {
        this.activity = streamerActivity;
    }

    @Override
    public void onResult(Integer num, String str) {
        LogFacade.warn(StreamerActivity.TAG, "observeWarnAlert|" + num + "|" + str);
        BreakWarnDialog breakWarnDialog = new BreakWarnDialog(this.activity);
        breakWarnDialog.setDescription(str);
        if (num == 1) {
            breakWarnDialog.setTitle("直播提示");
        } else if (num == 2) {
            breakWarnDialog.setTitle("直播强制关闭");
        } else if (num == 3) {
            breakWarnDialog.setTitle("连麦强制关闭");
        } else if (num == 4) {
            breakWarnDialog.setTitle("直播结束");
        }
        breakWarnDialog.show();
        // The dismiss listener receives the same code, which decides whether closing the dialog
        // also ends the live.
        breakWarnDialog.setOnDismissListener(new WarnAlertDismissListener(this, num));
    }
}
