/*
 * Drives a service list that loads the doctor's closed service categories and also checks an
 * Alipay real-name entry. onRefresh and setKeyword start requests on the shared
 * PatientServiceBusiness; replies come back through onSuccess and onError, where request code 2 is
 * treated as the real-name check and every other code goes to the parent's list handling.
 */
package com.taobao.selvodor.dr.presenter;

import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.in.CheckAliPayRealNameInData;
import com.taobao.selvodor.dr.business.out.CheckAliPayRealNameOutData;
import com.taobao.selvodor.dr.contract.ServiceManagementContracts;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class AliPayRealNamePresenter extends PatientServiceListPresenter<ServiceManagementContracts.ServiceItemContract> implements ServiceManagementContracts.ServiceManagementContract {

    @Override
    public void onRefresh() {
        ((PatientServiceBusiness) getBusiness()).categoryService(DoctorPrefs.getInstance().getDoctorId(), DoctorPrefs.getInstance().getHospitalId(), "closed");
    }

    /**
     * The keyword is reused as the real name to check; the reply is handled in onSuccess or
     * onError below.
     */
    @Override
    public void setKeyword(String alipayRealName) {
        ((PatientServiceBusiness) getBusiness()).checkAliPayRealName(alipayRealName);
    }

    @Override
    public void onSuccess(RemoteRequest request, Object inData, int requestCode, Object outData) {
        if (requestCode == 2) {
            CheckAliPayRealNameOutData out = (CheckAliPayRealNameOutData) outData;
            CheckAliPayRealNameInData in = (CheckAliPayRealNameInData) inData;
            // The category code comes from the request input, not the response, so the view learns
            // which category the check result belongs to.
            getView().onRealNameChecked(out.getResult(), in.getCategoryCode());
        } else {
            super.onSuccess(request, inData, requestCode, outData);
        }
    }

    @Override
    public void onError(RemoteRequest request, Object inData, int requestCode, MtopResponse response) {
        if (requestCode == 2) {
            // Return codes 10012 and 10001 go to onRealNameCheckError and any other code to
            // onRealNameCheckFailed; both pass the server message along.
            if (response.getRetCode().equals("10012") || response.getRetCode().equals("10001")) {
                getView().onRealNameCheckError(response.getRetMsg());
            } else {
                getView().onRealNameCheckFailed(response.getRetMsg());
            }
        } else {
            super.onError(request, inData, requestCode, response);
        }
    }
}
