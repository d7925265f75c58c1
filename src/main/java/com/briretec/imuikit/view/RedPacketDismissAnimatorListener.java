package com.briretec.imuikit.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the opening animation after a successful claim: closes the packet and shows its detail
 * page (what the user received).
 */
class RedPacketDismissAnimatorListener extends AnimatorListenerAdapter {
    final RedPacketView view;

    RedPacketDismissAnimatorListener(RedPacketView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.getContext() != null) {
            com.briretec.imuikit.util.RedPacketDialogs.openRedPacketPage(view.getContext(), view.domain,
                    view.conversationId, com.briretec.imuikit.util.RedPacketDialogs.getConversationType(view.domain),
                    view.sceneId, view.redPacketId, view.extraParams == null ? null : view.extraParams.toJSONString());
        }
        if (view.isAdded()) {
            view.dismissAllowingStateLoss();
        }
    }
}
