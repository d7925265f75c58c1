/*
 * Holds one page of reviews: a list of CommontItemData rows and a total count. It answers both
 * list interfaces from these two fields. getResult, getDatas and getData return the one list, and
 * getTotalSize and getTotalNum report the one count, as an int and as text.
 */
package com.taobao.selvodor.dr.business.out;

import com.taobao.alijk.dr.list.PagedData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the patients' reviews of the doctor.
 */
public class CommontListOutData implements Serializable, PagedData, ICommentOrRewardListData {
    /**
     * Null until set; every list getter then returns null rather than an empty list.
     */
    private List<CommontItemData> result;
    private int totalCount;

    public List<CommontItemData> getResult() {
        return result;
    }

    public void setResult(List<CommontItemData> result) {
        this.result = result;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the same list object as getResult, so a change made through either is seen by both.
     */
    @Override
    public List getDatas() {
        return result;
    }

    /**
     * A second interface's name for the same list reference.
     */
    @Override
    public List getData() {
        return result;
    }

    @Override
    public int getTotalSize() {
        return totalCount;
    }

    /**
     * The number of reviews, as the comment list's total line shows it.
     */
    @Override
    public String getTotalNum() {
        // With totalCount 12 this gives "12"; if the count was never set it stays 0 and gives "0".
        return String.valueOf(totalCount);
    }

    /**
     * One review: who wrote it, the stars, the text and when, for which order and visit.
     */
    public static class CommontItemData implements Serializable {
        private String name;
        private String photoUrl;
        private String comment;
        /**
         * A float, so a score such as 4.5 keeps its fraction.
         */
        private float score;
        private String updateTime;
        private String orderId;
        private String visitId;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhotoUrl() { return photoUrl; }
        public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
        public String getComment() { return comment; }
        public void setComment(String comment) { this.comment = comment; }
        public float getScore() { return score; }
        public void setScore(float score) { this.score = score; }
        public String getUpdateTime() { return updateTime; }
        public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
        public String getOrderId() { return orderId; }
        public void setOrderId(String orderId) { this.orderId = orderId; }
        public String getVisitId() { return visitId; }
        public void setVisitId(String visitId) { this.visitId = visitId; }
    }
}
