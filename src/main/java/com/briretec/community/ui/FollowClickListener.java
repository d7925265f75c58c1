/*
 * Handles a follow button tap. When AccountSDKAPI reports no login for the view's context, it
 * starts a login and leaves the view unchanged; otherwise it toggles the AHFollowView's follow
 * state.
 */
package com.briretec.community.ui;

import android.view.View;

import com.uc.havana.AccountSDKAPI;

class FollowClickListener implements View.OnClickListener {
    final AHFollowView followView;

    FollowClickListener(AHFollowView followView) {
        this.followView = followView;
    }

    @Override
    public void onClick(View v) {
        if (!AccountSDKAPI.isLogin(followView.getContext())) {
            AccountSDKAPI.login(true, null);
        } else {
            followView.toggleFollowState();
        }
        if (followView.clickListener != null) {
            // the listener is not notified here
        }
    }
}
