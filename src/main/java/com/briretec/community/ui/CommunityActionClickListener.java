/*
 * Sends each view click to the CommunityInteractiveView's commentListener as onSecondaryAction,
 * whatever the comment count. Clicks are ignored while that listener is null.
 */
package com.briretec.community.ui;

import android.view.View;

class CommunityActionClickListener implements View.OnClickListener {

    final CommunityInteractiveView communityView;

    CommunityActionClickListener(CommunityInteractiveView communityView) {
        this.communityView = communityView;
    }

    @Override
    public void onClick(View v) {
        if (communityView.commentListener != null) {
            communityView.commentListener.onSecondaryAction();
        }
    }
}
