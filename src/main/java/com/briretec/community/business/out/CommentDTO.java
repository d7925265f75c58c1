/*
 * Holds one comment or reply as plain fields with getters and setters, ready for serialization.
 * The item type for a typed list comes from rootId alone: a null, empty or "0" root makes it a
 * top-level comment, and any other root makes it a reply. A comment's own replies hang off it as a
 * nested CommentListOutData page, and the expanded flag keeps view state that is not serialized.
 */
package com.briretec.community.business.out;

import android.text.TextUtils;

import com.briretec.client.view.recyclerview.ItemTyped;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One comment or reply of the comment list. A top-level comment has root id "0" (or none); a
 * reply names its root comment. replyOther marks a reply to another reply, shown as
 * "回复 parentUserNick：content".
 */
public class CommentDTO implements IMTOPDataObject, ItemTyped, Serializable {

    private String commentId;
    private String rootId;
    private String memberId;
    private String userNick;
    private String picUrl;
    private String content;
    private String createTime;
    private String status;
    private String score;
    private String parentMemberId;
    private String parentUserNick;
    private boolean replyOther;
    private boolean niubi;
    private boolean author;
    private boolean oneself;
    /**
     * Nested page of replies under this comment, using the same CommentListOutData type that
     * defines the TYPE_COMMENT and TYPE_REPLY constants read by getItemType.
     */
    private CommentListOutData replys;
    /**
     * Transient, so Java serialization skips it and a deserialized copy always comes back with
     * expanded set to false, whatever the original held.
     */
    private transient boolean expanded;

    @Override
    public int getItemType() {
        // Decides by rootId alone and ignores replyOther. For example, rootId null, "" or "0"
        // gives TYPE_COMMENT, while rootId "12345" gives TYPE_REPLY. A reply to another reply is
        // still TYPE_REPLY, because it carries a non-zero root.
        return TextUtils.isEmpty(rootId) || "0".equals(rootId)
                ? CommentListOutData.TYPE_COMMENT : CommentListOutData.TYPE_REPLY;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getParentMemberId() {
        return parentMemberId;
    }

    public void setParentMemberId(String parentMemberId) {
        this.parentMemberId = parentMemberId;
    }

    public String getParentUserNick() {
        return parentUserNick;
    }

    public void setParentUserNick(String parentUserNick) {
        this.parentUserNick = parentUserNick;
    }

    public boolean isReplyOther() {
        return replyOther;
    }

    public void setReplyOther(boolean replyOther) {
        this.replyOther = replyOther;
    }

    public boolean isNiubi() {
        return niubi;
    }

    public void setNiubi(boolean niubi) {
        this.niubi = niubi;
    }

    public boolean isAuthor() {
        return author;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }

    public boolean isOneself() {
        return oneself;
    }

    public void setOneself(boolean oneself) {
        this.oneself = oneself;
    }

    public CommentListOutData getReplys() {
        return replys;
    }

    public void setReplys(CommentListOutData replys) {
        this.replys = replys;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
