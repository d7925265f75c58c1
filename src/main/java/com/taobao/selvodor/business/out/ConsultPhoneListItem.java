/*
 * Holds one row of the phone-consultation list: order, user and service identifiers, plus the
 * doctor, patient, dialog, time and service value objects that the row's view reads. The class
 * implements ViewProviderSupplier, so the list machinery asks each row which ViewProvider class
 * should draw it. The four static strings are status codes declared next to executeStatus.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.adapter.consult.PhoneListAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.out.vo.ConsultPhoneDialogVO;
import com.taobao.selvodor.business.out.vo.ConsultPhoneDoctorVO;
import com.taobao.selvodor.business.out.vo.ConsultPhoneExecuteTimeVO;
import com.taobao.selvodor.business.out.vo.ConsultPhonePatientVO;
import com.taobao.selvodor.business.out.vo.ConsultPhoneServiceFulfilUIControlVO;
import com.taobao.selvodor.business.out.vo.ConsultPhoneServiceVO;

public class ConsultPhoneListItem implements ViewProviderSupplier {

    //待接电话
    public static final String WAIT_FOR_CALL = "wait_for_call";
    // 待审核的预约
    public static final String WAIT_FOR_OPERATOR_APPROVE = "wait_for_operator_approve";
    //约定时间
    public static final String TIME_SCHEDULED = "time_scheduled";
    //呼叫失败
    public static final String CALLED_FAIL = "called_fail";
    //业务类型
    public int bizType;
    //执行电话状态
    public String executeStatus;
    public ConsultPhoneServiceFulfilUIControlVO serviceFulfilUIControlVO;
    //医生信息
    public ConsultPhoneDoctorVO doctorVO;
    //服务类型
    public String serviceType;
    //执行时间信息
    public ConsultPhoneExecuteTimeVO executeTimeVO;
    //该服务第一条 dialog
    public ConsultPhoneDialogVO firstDialogVO;
    //外部id
    public String outerId;
    //订单id
    public String orderId;
    //用户id
    public String userId;

    //患者信息
    public ConsultPhonePatientVO patientVO;
    //问诊服务 VO
    public ConsultPhoneServiceVO itemVO;
    /**
     * Every phone row maps to the same provider class, whatever its bizType or executeStatus, so
     * all rows in this list share one layout path.
     */
    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return PhoneListAdapter.class;
    }

    @Override
    public String toString() {
        // Only a subset of fields is printed: the ids (outerId, orderId, userId), itemVO and
        // serviceFulfilUIControlVO are left out. Each nested VO is shown through its own toString,
        // or "null".
        return "ConsultIncomeItem{" +
                " bizType=" + bizType +
                ", executeStatus=" + executeStatus +
                ", ConsultPhoneDoctorVO='" + doctorVO +
                ", serviceType='" + serviceType +
                ", executeTimeVO='" + executeTimeVO +
                ", firstDialogVO='" + firstDialogVO +
                ", patientVO='" + patientVO +
                '}';
    }
}
