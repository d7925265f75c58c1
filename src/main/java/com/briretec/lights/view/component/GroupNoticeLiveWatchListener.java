/*
 * Handles clicks on live items in the group notice. It always collapses the dynamic first. If a
 * cached status with extra info exists, it unmutes a running watcher of the same live and opens
 * the live room. Completion callbacks are ignored.
 */
package com.briretec.lights.view.component;

import com.briretec.lights.business.out.LiveStatusInfo;
import com.briretec.lights.business.out.group.LiveItem;
import com.briretec.lights.reply.LiveRoomNavigator;
import com.briretec.lights.reply.LiveStatusCache;
import com.briretec.lights.view.LightsNotiLiveItemView;
import com.briretec.live.consult.LightsLiveWatcher;
import com.briretec.live.scene.LiveRoomManager;
import com.briretec.live.scene.watcher.AHLiveWatcher;

/**
 * 群公告直播条目点击监听
 */
class GroupNoticeLiveWatchListener implements LightsNotiLiveItemView.ItemActionListener {

    final GroupNoticeComponent owner;

    GroupNoticeLiveWatchListener(GroupNoticeComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onLiveClick(LiveItem liveItem) {
        // Collapsing happens even when the cache lookup below fails and no navigation follows.
        owner.collapseDynamic();

        LiveStatusInfo statusInfo = LiveStatusCache.getInstance().getStatus(liveItem.liveId);

        if (statusInfo != null && statusInfo.extraInfo != null) {
            LiveRoomManager manager = LiveRoomManager.getInstance();
            AHLiveWatcher watcher = manager.getWatcher();
            // Only an active LightsLiveWatcher is considered; a watcher of another live id stays
            // muted.
            if (watcher instanceof LightsLiveWatcher && watcher.isWatching()) {
                //有已经存在的直播观看行为.
                if (watcher.getLiveId().equals(liveItem.liveId)) {
                    //直播间是同一个,取消静音.
                    ((LightsLiveWatcher) watcher).setMuted(false);
                }
            }

            // Navigation runs whether or not a watcher existed, using the ids from the cached
            // status.
            LiveRoomNavigator.navigate(owner.context, liveItem.liveId, liveItem.roomId,
                    statusInfo.extraInfo.doctorId, statusInfo.extraInfo.hospitalId);
        }
    }

    @Override
    public void onActionDone() {
    }
}
