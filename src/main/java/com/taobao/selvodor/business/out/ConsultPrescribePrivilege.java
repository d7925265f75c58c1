/*
 * Server flags and protocol text that control whether a doctor may issue an advisory prescription
 * for a category, and why it is disabled.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

public class ConsultPrescribePrivilege  implements Serializable {
    public String categoryCode;
    //是否允许开具处方
    public boolean allowAdvisoryPrescription;
    //是否禁用处方
    public boolean disabledAdvisoryPrescription;
    //禁用原因
    public String disabledAdvisoryPrescriptionReason;
    //是否同意了处方协议
    public boolean agreeProtocol;
    //处方协议文字说明
    public String protocolName;
    //处方协议链接
    public String protocolUrl;
}
