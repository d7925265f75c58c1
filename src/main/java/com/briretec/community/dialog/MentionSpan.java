/*
 * Styles a mention of a user inside comment text as a clickable, non-underlined blue span. A tap
 * logs a tracking event with the comment id and the parent member id, then asks the adapter's
 * listener to open that member's page.
 */
package com.briretec.community.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.community.business.out.CommentDTO;

class MentionSpan extends ClickableSpan {
    final CommentListAdapter.CommentViewHolder holder;
    final CommentDTO comment;

    MentionSpan(CommentListAdapter.CommentViewHolder holder, CommentDTO comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(@NonNull View widget) {
        holder.adapter.trackEvent(comment.getCommentId(),comment.getParentMemberId(),3);
        if (holder.adapter.listener != null) {
            // The listener opens the user's own page when the adapter's sourceTag equals the
            // parent member id.
            holder.adapter.listener.onUserClick(comment.getParentMemberId(), (TextUtils.equals(holder.adapter.sourceTag, comment.getParentMemberId())));
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#6B95B3"));
    }
}
