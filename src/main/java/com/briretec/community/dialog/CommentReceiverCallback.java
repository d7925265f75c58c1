/*
 * Applies local comment broadcasts to the list dialog. Each event updates commentCount and the
 * header text only when its target id matches the dialog's. An added comment is also inserted into
 * the list while the dialog is showing.
 */
package com.briretec.community.dialog;

import android.text.TextUtils;
import android.util.Log;

import com.briretec.community.broadcast.CommentLocalReceiver;
import com.briretec.community.business.out.CommentDTO;

import java.util.Locale;

class CommentReceiverCallback implements CommentLocalReceiver.CommentEventListener {
    final CommentListFragmentDialog dialog;

    CommentReceiverCallback(CommentListFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCommentAdded(String targetId, CommentDTO comment, CommentDTO parent) {
        Log.i("CommentLocalReceiver", "CommentListFragmentDialog onCommentAdd");
        if (TextUtils.equals(targetId, dialog.getTargetId())) {
            dialog.commentCount++;
            dialog.commentCountView.setText(String.format(Locale.CHINA, "共%d条评论", dialog.commentCount));
        }
        if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            // A reply goes directly below its parent: a parent at index 4 gives position 5. A
            // top-level comment goes first. A parent that is not listed gives indexOf -1, so the
            // position becomes 0.
            int position = parent != null ? dialog.adapter.getItems().indexOf(parent) + 1 : 0;
            dialog.updateLoadingState(false);
            dialog.adapter.insertItem(comment, position);
        } else {
            // While the dialog is hidden, the cached list for this target is dropped, so the next
            // onCreateView finds it empty and loads fresh data that includes the new comment.
            if (TextUtils.equals(targetId, dialog.getTargetId())) {
                dialog.resetList();
            }
        }
    }

    @Override
    public void onCommentRemoved(String targetId, int removedSize) {
        Log.i("CommentLocalReceiver", "CommentListFragmentDialog onCommentRemove");
        if (TextUtils.equals(targetId, dialog.getTargetId())) {
            dialog.commentCount = dialog.commentCount - removedSize;
            dialog.commentCountView.setText(String.format(Locale.CHINA, "共%d条评论", dialog.commentCount));
        }
    }

    @Override
    public void onCommentRefreshed(String targetId, int removedSize) {
        Log.i("CommentLocalReceiver", "CommentListFragmentDialog onCommentRefresh count===" + removedSize);
        if (TextUtils.equals(targetId, dialog.getTargetId())) {
            // The broadcast value replaces the count rather than adjusting it.
            dialog.commentCount = removedSize;
            dialog.commentCountView.setText(String.format(Locale.CHINA, "共%d条评论", dialog.commentCount));
        }
    }
}
