/*
 * Holds one page of the doctor's orders: a list of OrderItemData rows, each with an optional
 * OrderItemExtData that carries the price and the service item. The list reaches PagedData through
 * getDatas. Unlike the review page, this class carries no total count.
 */
package com.taobao.selvodor.dr.business.out;

import com.taobao.alijk.dr.list.PagedData;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the doctor's service orders.
 */
public class OrderListOutData implements Serializable, PagedData {
    /**
     * Null until set; getDatas then returns null.
     */
    private List<OrderItemData> result;

    public List<OrderItemData> getResult() {
        return result;
    }

    public void setResult(List<OrderItemData> result) {
        this.result = result;
    }

    /**
     * Returns the same list as getResult, so a change made through either is seen by both.
     */
    @Override
    public List getDatas() {
        return result;
    }

    /**
     * One order: its ids, title, status text, service type ("9" is a registration), whether the
     * patient's review was answered ("1") and its price and service details.
     */
    public static class OrderItemData implements Serializable {
        private String orderId;
        private String visitId;
        private String itemTitleDes;
        private String statusTip1;
        private String serviceType;
        private String isReply;
        /**
         * Null unless set, and the price and service details live only here, so check it for null
         * before reading them.
         */
        private OrderItemExtData ext;
        /** Paid through the standard flow. */
        public boolean ifPaidStd;

        public String getOrderId() { return orderId; }
        public void setOrderId(String orderId) { this.orderId = orderId; }
        public String getVisitId() { return visitId; }
        public void setVisitId(String visitId) { this.visitId = visitId; }
        public String getItemTitleDes() { return itemTitleDes; }
        public void setItemTitleDes(String itemTitleDes) { this.itemTitleDes = itemTitleDes; }
        public String getStatusTip1() { return statusTip1; }
        public void setStatusTip1(String statusTip1) { this.statusTip1 = statusTip1; }
        public String getServiceType() { return serviceType; }
        public void setServiceType(String serviceType) { this.serviceType = serviceType; }
        public String getIsReply() { return isReply; }
        public void setIsReply(String isReply) { this.isReply = isReply; }
        public OrderItemExtData getExt() { return ext; }
        public void setExt(OrderItemExtData ext) { this.ext = ext; }
    }

    /**
     * Extra details of one order, its price and its service item; both are null until set.
     */
    public static class OrderItemExtData implements Serializable {
        private OrderPriceOutData priceDO;
        /**
         * A ServiceItemInfo, read through getTitle and getPicUrl; it is a separate type from the
         * Parcelable HealthItemInfo.
         */
        private ServiceItemInfo healthItemInfoDO;

        public OrderPriceOutData getPriceDO() { return priceDO; }
        public void setPriceDO(OrderPriceOutData priceDO) { this.priceDO = priceDO; }
        public ServiceItemInfo getHealthItemInfoDO() { return healthItemInfoDO; }
        public void setHealthItemInfoDO(ServiceItemInfo healthItemInfoDO) { this.healthItemInfoDO = healthItemInfoDO; }
    }
}
