/*
 * Request for refusing a consultation, carrying a reason type code, the patient's user number, the
 * reason text and a session id for logging.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class ConsultRefuseInData extends DianApiInData {
    /**
     * 编码名称:拒绝原因类型
     * 取值方式:系统参数(sket/convert.action获取，填入code)
     */
    public String bizType;
    /**
     * 请求参数:病人用户编号
     * 取值方式:从订单获取
     */
    public String patientUserId;
    /**
     * 请求参数:拒绝原因
     * 取值方式:用户输入（若bizType为0，则使用convert.action中的key_otherReject）
     */
    public String content;
    /**
     * 日志参数
     */
    public String sessionId;
}
