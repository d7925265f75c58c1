/*
 * Forwards a click on the submit button to CommentView.submitComment, which checks the input and
 * sends it.
 */
package com.briretec.consult.view;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final CommentView owner;

    SubmitClickListener(CommentView commentView) {
        this.owner = commentView;
    }

    @Override
    public void onClick(View v) {
        owner.submitComment();
    }
}
