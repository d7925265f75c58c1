/*
 * Holds one page of reward records together with the overall count and total reward amount. It
 * exposes them through ICommentOrRewardListData, so any consumer of that interface can read the
 * page without knowing this type. Each record is a RewardItemData.
 */
package com.taobao.selvodor.dr.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RewardListOutData implements ICommentOrRewardListData, IMTOPDataObject {

    public int pageNo;

    public int pageSize;

    public int totalCount;

    public String totalReward;

    public List<RewardItemData> result;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalReward() {
        return totalReward;
    }

    public void setTotalReward(String totalReward) {
        this.totalReward = totalReward;
    }

    public List<RewardItemData> getResult() {
        return result;
    }

    public void setResult(List<RewardItemData> result) {
        this.result = result;
    }

    /**
     * Reports totalCount rather than result.size(), so the value can exceed the number of entries
     * on this page.
     */
    @Override
    public int getTotalSize() {
        return totalCount;
    }

    /**
     * Returns the same list reference held in result, or null if none was set.
     */
    @Override
    public List getData() {
        return result;
    }

    /**
     * Maps the interface's total to totalReward, which is kept as a string.
     */
    @Override
    public String getTotalNum() {
        return totalReward;
    }

    /**
     * One reward entry; every field, including the fee and pay time, is a string and is stored
     * without parsing.
     */
    public static class RewardItemData {

        public String payTime;

        public String rewardFee;

        public String patientName;

        public String patientPicUrl;

        public String visitId;

        public String bizOrderId;

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getRewardFee() {
            return rewardFee;
        }

        public void setRewardFee(String rewardFee) {
            this.rewardFee = rewardFee;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientPicUrl() {
            return patientPicUrl;
        }

        public void setPatientPicUrl(String patientPicUrl) {
            this.patientPicUrl = patientPicUrl;
        }

        public String getVisitId() {
            return visitId;
        }

        public void setVisitId(String visitId) {
            this.visitId = visitId;
        }

        public String getBizOrderId() {
            return bizOrderId;
        }

        public void setBizOrderId(String bizOrderId) {
            this.bizOrderId = bizOrderId;
        }
    }
}
