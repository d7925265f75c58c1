/*
 * Handles the server reply to one like batch sent by AddLikeRunnable, and on failure changes the
 * owning bottom-bar component's like state.
 */
package com.briretec.live.consult.component;

import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class AddLikeCallback implements RequestListener {
    final AddLikeRunnable parent;
    /**
     * Size of the batch this callback belongs to; on error it goes back into the component's
     * pending count, so 5 failed likes plus 2 new taps are sent as 7.
     */
    final int likeCount;

    AddLikeCallback(AddLikeRunnable addLikeRunnable, int likeCountInteger) {
        parent = addLikeRunnable;
        likeCount = likeCountInteger;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestContext, int type, Object result) {
    }

    @Override
    public void onError(RemoteRequest request, Object requestContext, int type, MtopResponse response) {
        LogFacade.error("LiveBottomBarComponent", "handleMessage|addLikes|onError:" + response.getRetMsg());
        // A failure with this return code sets likeDisabled, which makes the content view's
        // canKudos return false, and the batch is not re-queued.
        if ("".equals(response.getRetCode())) {
            parent.component.likeDisabled = true;
        } else {
            // put the unsent likes back so they are retried with the next batch
            parent.component.pendingLikeCount += likeCount;
        }
    }
}
