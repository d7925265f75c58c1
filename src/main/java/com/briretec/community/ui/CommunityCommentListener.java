/*
 * Turns a comment click into a CommunityInteractiveView action. A commentCount above zero calls
 * onPrimaryAction; zero or negative calls onSecondaryAction. Nothing happens without a
 * commentListener.
 */
package com.briretec.community.ui;

class CommunityCommentListener implements AHCommentView.CommentClickListener {

    final CommunityInteractiveView communityView;

    CommunityCommentListener(CommunityInteractiveView communityView) {
        this.communityView = communityView;
    }

    @Override
    public void onCommentClick() {
        if (communityView.commentListener != null) {
            if (communityView.commentCount > 0) communityView.commentListener.onPrimaryAction();
            else communityView.commentListener.onSecondaryAction();
        }
    }
}
