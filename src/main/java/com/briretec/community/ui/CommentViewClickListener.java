/*
 * Forwards a view click to the AHCommentView's clickListener as onCommentClick. The field is read
 * at click time, and the click is dropped while it is null.
 */
package com.briretec.community.ui;

import android.view.View;

class CommentViewClickListener implements View.OnClickListener {
    final AHCommentView commentView;

    CommentViewClickListener(AHCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onClick(View v) {
        if (commentView.clickListener != null) {
            commentView.clickListener.onCommentClick();
        }
    }
}
