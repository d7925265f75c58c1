/*
 * Click listener bound to a CommunityInteractiveView whose onClick neither reads nor changes that
 * view.
 */
package com.briretec.community.ui;

import android.view.View;

class CommunityClickListener implements View.OnClickListener {
    final CommunityInteractiveView communityView;

    CommunityClickListener(CommunityInteractiveView communityView) {
        this.communityView = communityView;
    }

    @Override
    public void onClick(View v) {
    }
}
