/*
 * Holds one quick-consult order as shown in a list: patient and service details, server and client
 * timestamps and timing values. It names FastConsultOrderAdapter as the view provider for the
 * item, and identifies orders by the pair dispatchId and pushTime in equals and hashCode.
 */
package com.taobao.selvodor.dr.business.out;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.alijk.dr.consult2.FastConsultOrderAdapter;

/**
 * 秒速咨询订单
 */
public class FastConsultOrderItem implements ViewProviderSupplier {

    /**
     * Starting value given to elapseRobTime below.
     */
    public static final int DEFAULT_LEFT_TIME = -100;

    public int age;
    public String backgroundColor;
    public String categoryCode;
    public String diseaseDesc;
    public long dispatchId;                  //订单id
    public String gender;
    public String iconUrl;
    public String name;
    public long nativePushTime;              //Native端收到push时间
    public int pageTag;
    public String patientId;
    public String patientName;
    public String picUrl;
    public long pushTime;                  //服务端派单时间
    public long remainMs;                  //相对服务端，还剩多少时间可供抢，单位：毫秒
    public long robTime;                   //相对客户端剩余的抢单时间
    public String serviceName;
    public int status;                       //订单状态
    public String textColor;
    public String userId;
    public int waitSeconds;
    public int elapseRobTime = DEFAULT_LEFT_TIME;

    public boolean showSeeMore = true;               //是否显示“查看更多”
    public boolean homePageExposed = false;          //是否在首页曝光

    public boolean allQuickConsultOrder = false;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return FastConsultOrderAdapter.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FastConsultOrderItem item = (FastConsultOrderItem) o;
        // Two items match when both dispatchId and pushTime match; every other field is ignored,
        // so the same dispatch with a different push time counts as a different item.
        return dispatchId == item.dispatchId
            && pushTime == item.pushTime;
    }

    @Override
    public int hashCode() {
        // Hashes the sum of the two fields equals compares, so equal items always get equal
        // hashes; dispatchId 5 with pushTime 10 and dispatchId 10 with pushTime 5 both hash as 15,
        // yet they are not equal.
        return Long.valueOf(dispatchId + pushTime).hashCode();
    }

    @Override
    public String toString() {
        return "FastConsultOrderItem{" +
            ", dispatchId=" + dispatchId +
            ", patientName='" + patientName + '\'' +
            ", remainMs=" + remainMs +
            ", nativePushTime=" + nativePushTime +
            ", robTime=" + robTime +
            ", waitSeconds=" + waitSeconds +
            ", elapseRobTime=" + elapseRobTime +
            ", status=" + status +
            '}';
    }
}
