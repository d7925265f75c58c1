/*
 * Retry action for the list's error state: reloads the first top-level page with no cursor and no
 * triggering row.
 */
package com.briretec.community.dialog;

import android.view.View;

import com.briretec.client.view.loading.StateDisplay;

class ReloadClickListener implements StateDisplay.OnStateClickListener {
    final CommentListFragmentDialog dialog;

    ReloadClickListener(CommentListFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.loadCommentsPage("0", null, null,null);
    }
}
