/*
 * Holds one page of a comment or reply listing: the items, whether more remain, a total count, the
 * parent id and the viewer's member id. It also defines the item-type codes that the list adapter
 * uses as its view types.
 */
package com.briretec.community.business.out;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CommentListOutData implements IMTOPDataObject, Serializable {

    // list type  1 - comment; 2 - reply; 3 - reply floor
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_REPLY = 2;
    public static final int TYPE_REPLY_FLOOR = 3;

    private String hasMore;
    /**
     * When this object is a comment's reply holder, the adapter adds or subtracts one here as
     * replies are inserted or deleted, and reads it when a whole comment is removed.
     */
    private int totalNum;
    private String parentId;
    private String currentMemberId;
    private List<CommentDTO> commentList;

    public String getHasMore() {
        return hasMore;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCurrentMemberId() {
        return currentMemberId;
    }

    public void setCurrentMemberId(String currentMemberId) {
        this.currentMemberId = currentMemberId;
    }

    public List<CommentDTO> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentDTO> commentList) {
        this.commentList = commentList;
    }

    /**
     * False for a null list as well as for an empty one.
     */
    public boolean hasData() {
        return (commentList != null && commentList.size() > 0);
    }
}
