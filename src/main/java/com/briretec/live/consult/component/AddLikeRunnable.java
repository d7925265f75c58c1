/*
 * Sends the component's accumulated likes to the server as one addLikes request;
 * LiveBottomBarComponent posts it with a delay from the like button and runs it directly on
 * release.
 */
package com.briretec.live.consult.component;

import com.briretec.client.livebase.business.AHLiveRemoteBusiness;
import com.taobao.diandian.util.LogFacade;

class AddLikeRunnable implements Runnable {
    final LiveBottomBarComponent component;

    AddLikeRunnable(LiveBottomBarComponent bottomBarComponent) {
        component = bottomBarComponent;
    }

    @Override
    public void run() {
        // The counter is read and zeroed before the request, so taps made while a request is in
        // flight start a new batch and are not counted twice.
        int addLikeCount = component.pendingLikeCount;
        component.pendingLikeCount = 0;

        if (addLikeCount <= 0) {
            LogFacade.error("LiveBottomBarComponent", "addLikeRunnable|addLikeCount <= 0");
            return;
        }
        if (component.liveBusiness == null) {
            component.liveBusiness = new AHLiveRemoteBusiness();
        }
        component.liveBusiness.addLikes("advisory_live", component.roomId, addLikeCount, new AddLikeCallback(this, addLikeCount));
    }
}
