/*
 * Mirrors the reply view's visibility into the bar's replyCiting flag: shown starts a reply cite
 * and hidden ends it, which hasAttachments then reports.
 */
package com.briretec.imuikit.view;

import com.briretec.imuikit.contract.ReplyContentView;

class ReplyCiteStatusListener implements ReplyContentView.ReplyStatusListener {
    final DefaultInputBarView owner;

    ReplyCiteStatusListener(DefaultInputBarView owner) {
        this.owner = owner;
    }

    @Override
    public void onReplyShown() {
        owner.beginReplyCite();
    }

    @Override
    public void onReplyHidden() {
        owner.endReplyCite();
    }
}
