/*
 * Handles a tap on a reply floor's load-more row. It marks the row as loading, then asks the
 * adapter listener to load replies after the nearest reply above that has a score, passing that
 * reply's score, root id and comment id as the cursor.
 */
package com.briretec.community.dialog;

import android.text.TextUtils;
import android.view.View;

import com.briretec.community.business.out.CommentDTO;
import com.briretec.community.business.out.CommentReplyFloor;

class ReplyToggleClickListener implements View.OnClickListener {
    final CommentListAdapter.ReplyFloorViewHolder holder;
    final CommentReplyFloor item;

    ReplyToggleClickListener(CommentListAdapter.ReplyFloorViewHolder holder, CommentReplyFloor item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.listener != null) {
            int index = holder.adapter.getItems().indexOf(item);
            // The row's view shows the new state at once, before any result arrives.
            item.setState(1);
            holder.loadMoreView.setState(item.getState());
            int preCommentIndex = index - 1;
            String score = null;
            String lastId = null;
            String commentId = null;
            // Walks upward only through rows of item type 2 and stops at the first row of another
            // type. Example: a floor at index 6, where row 5 has no score and row 4 has "12",
            // yields score "12" with row 4's root id and comment id.
            while (preCommentIndex > 0 && TextUtils.isEmpty(score)) {
                if (holder.adapter.getItemType(preCommentIndex) == 2) {//向前查找最近一条带score的评论
                    if (holder.adapter.getItems().get(preCommentIndex) instanceof CommentDTO) {
                        CommentDTO commentDTO = (CommentDTO) holder.adapter.getItems().get(preCommentIndex);
                        if (!TextUtils.isEmpty(commentDTO.getScore())) {
                            score = commentDTO.getScore();
                            lastId = commentDTO.getRootId();
                            commentId = commentDTO.getCommentId();
                        }
                    }
                } else {
                    break;
                }
                preCommentIndex--;
            }
            // When no scored reply is found, no load is requested.
            if (!TextUtils.isEmpty(score)) {
                holder.adapter.listener.onItemAction(item, lastId, score, commentId);
            }
        }
    }
}
