package com.briretec.imuikit.view;

import android.view.View;

import com.briretec.imuikit.util.RedPacketDialogs;

/**
 * "Look at all" on the red packet: reports the click, closes the packet and opens the packet's
 * detail page.
 */
class RedPacketDismissListener implements View.OnClickListener {
    final RedPacketView view;

    RedPacketDismissListener(RedPacketView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.trackMoreClick();
        if (view.getContext() != null) {
            RedPacketDialogs.openRedPacketPage(view.getContext(), view.domain, view.conversationId,
                    RedPacketDialogs.getConversationType(view.domain), view.sceneId, view.redPacketId,
                    view.extraParams == null ? null : view.extraParams.toJSONString());
        }
        view.dismissAllowingStateLoss();
    }
}
