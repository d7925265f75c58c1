/*
 * Forwards every click on the comment dialog's root content view to the owning CommentView's
 * hideKeyboard3.
 */
package com.briretec.consult.view;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final CommentView owner;

    CommentClickListener(CommentView commentView) {
        this.owner = commentView;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard3();
    }
}
