/*
 * Groups three comment event types under one marker interface. Each carries the target it applies
 * to, plus one of: the added comment with its parent, a removal count, or a refreshed total count.
 */
package com.briretec.client.videoplay.community.event;

import com.briretec.community.business.out.CommentDTO;

public interface ICommentEvent {
  class OnCommentAdd implements ICommentEvent {
    /**
     * Public mutable fields; receivers read them directly since there are no accessors.
     */
    public String target;
    public CommentDTO newComment;
    public CommentDTO parentComment;

    public OnCommentAdd(String target, CommentDTO newComment, CommentDTO parentComment) {
      this.target = target;
      this.newComment = newComment;
      this.parentComment = parentComment;
    }
  }

  class OnCommentDel implements ICommentEvent {
    public String target;
    public int removeCount;

    public OnCommentDel(String target, int removeCount) {
      this.target = target;
      this.removeCount = removeCount;
    }
  }

  class OnCommentRefresh implements ICommentEvent {
    public String target;
    public int count;

    public OnCommentRefresh(String target, int count) {
      this.target = target;
      this.count = count;
    }
  }
}
