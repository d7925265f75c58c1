/*
 * Handles live items in the group notice. A click opens the live room only when the status cache
 * holds an entry whose extra info supplies doctor and hospital ids, and is ignored otherwise. When
 * the item's action completes, the owner's view state becomes 4 and the animator is hidden.
 */
package com.briretec.lights.view.component;

import com.briretec.lights.business.out.LiveStatusInfo;
import com.briretec.lights.business.out.group.LiveItem;
import com.briretec.lights.reply.LiveRoomNavigator;
import com.briretec.lights.reply.LiveStatusCache;
import com.briretec.lights.view.LightsNotiLiveItemView;

/**
 * 直播组件
 */
class GroupNoticeLiveItemListener implements LightsNotiLiveItemView.ItemActionListener {

    final GroupNoticeComponent owner;

    GroupNoticeLiveItemListener(GroupNoticeComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onLiveClick(LiveItem liveItem) {
        LiveStatusInfo statusInfo = LiveStatusCache.getInstance().getStatus(liveItem.liveId);
        if (statusInfo != null && statusInfo.extraInfo != null) {
            LiveRoomNavigator.navigate(owner.context, liveItem.liveId, liveItem.roomId,
                    statusInfo.extraInfo.doctorId, statusInfo.extraInfo.hospitalId);
        }
    }

    @Override
    public void onActionDone() {
        // The state is set before hiding, so anything reading viewState during the hide already
        // sees 4.
        owner.viewState = 4;
        owner.dynamicAnimator.hide();
    }
}
