package com.taobao.ecoupon.business.out;

public class SimpleVisitVoData {
    public long fromTimeSinceEpoch; // 接诊时间
    public long remainSec; // 等待时长
    public String consultingMethod; // 服务类型
    /**
     * visitId and orderId are separate fields, even though both are described as order ids.
     */
    public String visitId;//订单id
    public String categoryCode;//服务类型
    public String status;//预约服务/通话服务/接诊状态
    public String appointmentStarttime; //预约时间
    public String tabImageIcon; //已接诊处方标记
    public String tabWaitImageIcon; //待接诊处方标记
    public String visitCreateTime;
    public String orderId;//订单id
    public String refundReason;//退诊原因
}
