/*
 * Models an order detail result as a tree of plain holders: the outer object pairs a main order
 * with a review item, the main order pairs order info with status info, and order info carries
 * ids, times, fees, item and price objects plus nested disease and patient-registration holders.
 * All nested classes are static, so each can be created on its own without an outer instance. Only
 * the status getter does any work, lazily creating an empty status; everything else stores and
 * returns values as given.
 */
package com.taobao.selvodor.dr.business.out;

public class OrderDetailOutData {
    private OrderDetailMain mainOrder;
    /**
     * reviewVO reuses the item type nested in CommontListOutData rather than a type of its own,
     * and it is null until set.
     */
    private CommontListOutData.CommontItemData reviewVO;

    public OrderDetailMain getMainOrder() {
        return mainOrder;
    }

    public void setMainOrder(OrderDetailMain mainOrder) {
        this.mainOrder = mainOrder;
    }

    public CommontListOutData.CommontItemData getReviewVO() {
        return reviewVO;
    }

    public void setReviewVO(CommontListOutData.CommontItemData reviewVO) {
        this.reviewVO = reviewVO;
    }

    public static class OrderDetailMain {
        private OrderDetailInfo orderInfo;
        private OrderDetailStatus statusInfo;

        public OrderDetailInfo getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(OrderDetailInfo orderInfo) {
            this.orderInfo = orderInfo;
        }

        /**
         * Lazily creates an empty status on first read, so callers can chain
         * getStatusInfo().getStatusText() without a null check, though text and code inside it are
         * still null. Because the getter writes the field, calling setStatusInfo(null) and then
         * reading yields a fresh empty object rather than null.
         */
        public OrderDetailStatus getStatusInfo() {
            if (statusInfo == null) {
                statusInfo = new OrderDetailStatus();
            }
            return statusInfo;
        }

        public void setStatusInfo(OrderDetailStatus statusInfo) {
            this.statusInfo = statusInfo;
        }
    }

    public static class OrderDetailStatus {
        private String statusText;
        private String statusCode;

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }
    }

    public static class PatientRegistrationDO {
        public String patientRegisterName;
    }

    /**
     * imgUrls here is one String, unlike the List<String> used by PatientConditions in
     * PatientServiceDetailOutResultData, so several URLs would have to share this single value.
     */
    public static class OrderDiseaseInfo {
        public String diseaseDesc;
        public String imgUrls;
    }

    public static class OrderDetailInfo {
        private String bizOrderId;
        private String outOrderId;
        private String userNick;
        private String createTime;
        private String endTime;
        /**
         * Money and time values are all Strings passed through without parsing, so an amount such
         * as "12.50" comes back exactly as stored and any arithmetic needs the caller to convert
         * it.
         */
        private String totalFee;
        private String rewardPrice;
        private String payTime;
        /**
         * reward is a primitive boolean, so it reads false until set; rewardPrice is a separate
         * String and nothing here checks it against this flag.
         */
        private boolean reward;
        private ServiceItemInfo itemInfo;
        private OrderPriceOutData priceDO;
        private String serviceName;
        private String serviceDesc;
        /**
         * These four fields are public and have no getters or setters, unlike the private fields
         * above, so code must read and assign them directly.
         */
        public String serviceType;
        public String appointTime;
        public OrderDiseaseInfo diseaseInfo;

        public PatientRegistrationDO patientRegistrationDO;

        public String getServiceDesc() {
            return serviceDesc;
        }

        public void setServiceDesc(String serviceDesc) {
            this.serviceDesc = serviceDesc;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getBizOrderId() {
            return bizOrderId;
        }

        public void setBizOrderId(String bizOrderId) {
            this.bizOrderId = bizOrderId;
        }

        public String getOutOrderId() {
            return outOrderId;
        }

        public void setOutOrderId(String outOrderId) {
            this.outOrderId = outOrderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public ServiceItemInfo getItemInfo() {
            return itemInfo;
        }

        public void setItemInfo(ServiceItemInfo itemInfo) {
            this.itemInfo = itemInfo;
        }

        public boolean isReward() {
            return reward;
        }

        public void setReward(boolean reward) {
            this.reward = reward;
        }

        public String getRewardPrice() {
            return rewardPrice;
        }

        public void setRewardPrice(String rewardPrice) {
            this.rewardPrice = rewardPrice;
        }

        public OrderPriceOutData getPriceDO() {
            return priceDO;
        }

        public void setPriceDO(OrderPriceOutData priceDO) {
            this.priceDO = priceDO;
        }
    }
}
