/*
 * Tapping the input bar opens comment input for a new top-level comment, since no reply target is
 * passed.
 */
package com.briretec.community.dialog;

import android.view.View;

class ReplyInputClickListener implements View.OnClickListener {
    final CommentListFragmentDialog dialog;

    ReplyInputClickListener(CommentListFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.openInputDialog(null);
    }
}
