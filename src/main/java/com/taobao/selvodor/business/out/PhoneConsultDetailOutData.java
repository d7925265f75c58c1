/*
 * MTOP response for a phone consultation order: order id and status, price, service, patient,
 * doctor and time view objects, plus a dialog list nested in serviceFulfilBizExtendVO. It
 * implements the mvp ListContract.TotalCountHolder, so list screens read rows through getListData
 * and the count through getTotalCount. Both methods reach into that nested object.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.vo.ConsultPhoneDoctorVO;
import com.taobao.selvodor.business.out.vo.ConsultPhoneExecuteTimeVO;
import com.taobao.selvodor.business.out.vo.ConsultPhonePatientVO;
import com.taobao.selvodor.business.out.vo.ConsultPhoneServiceFulfilBizExtendVO;
import com.taobao.selvodor.business.out.vo.ConsultPhoneServiceFulfilUIControlVO;
import com.taobao.selvodor.business.out.vo.ConsultPhoneServiceVO;
import com.taobao.selvodor.mvp.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PhoneConsultDetailOutData implements ListContract.TotalCountHolder<PhoneConsultDetailItemData>, IMTOPDataObject {

    public String orderId;
    public String statusContent;
    public PriceOutData priceDO;
    public ConsultPhoneServiceVO itemVO;
    public ConsultPhonePatientVO patientVO;
    public ConsultPhoneDoctorVO doctorVO;
    public ConsultPhoneExecuteTimeVO executeTimeVO;
    public String orderStatus;
    public String orderStatusName;
    public String refundReason;
    public PatientBaseInfoDTO patientBaseInfoDTO;

    public ConsultPhoneServiceFulfilBizExtendVO serviceFulfilBizExtendVO;//双方图文沟通
    public ConsultPhoneServiceFulfilUIControlVO serviceFulfilUIControlVO;//按钮展现


    @Override
    public int getTotalCount() {
        // Two null checks make a missing extend object or dialog list yield 0 instead of throwing;
        // a list of 3 dialogs gives 3.
        if (serviceFulfilBizExtendVO != null) {
            if (serviceFulfilBizExtendVO.dialogVOList != null) {
                return serviceFulfilBizExtendVO.dialogVOList.size();
            }
        }
        return 0;
    }

    @Override
    public List<PhoneConsultDetailItemData> getListData() {
        if (serviceFulfilBizExtendVO == null) {
            // Unlike getTotalCount, this returns null rather than an empty list when either level
            // is missing, so callers must null-check the result.
            return null;
        }
        return serviceFulfilBizExtendVO.dialogVOList;
    }
}
