/*
 * Wraps a list of PhoneConsultDetailItemData entries in the dialogVOList field.
 */
package com.taobao.selvodor.business.out.vo;

import com.taobao.selvodor.business.out.PhoneConsultDetailItemData;

import java.util.List;

public class ConsultPhoneServiceFulfilBizExtendVO {
    public List<PhoneConsultDetailItemData> dialogVOList;
}
