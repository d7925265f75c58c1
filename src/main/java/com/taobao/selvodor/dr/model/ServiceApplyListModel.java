/*
 * Requests a doctor's service categories and checks the payment platform's real-name status for a
 * category, reporting results to the apply-screen listener. Results for api id 2 are handled here,
 * and all other api ids are passed to the parent class's handlers.
 */
package com.taobao.selvodor.dr.model;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import com.taobao.selvodor.dr.business.in.CheckAliPayRealNameInData;
import com.taobao.selvodor.dr.business.out.CheckAliPayRealNameOutData;
import com.taobao.selvodor.dr.contract.ServiceApplyContract;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class ServiceApplyListModel extends AbstractServiceManagementListModel<ServiceApplyContract.DataListener> implements ServiceApplyContract.Model {
    @Override
    public void requestData() {
        // Passes the doctor id, the hospital id and the literal status "closed" to the category
        // service request.
        getBusiness().categoryService(DoctorStorage.getInstance().getDoctorId(),DoctorStorage.getInstance().getHospitalIdId(),"closed");
    }

    @Override
    public void checkAliPayRealName(String categoryCode) {
        getBusiness().checkAliPayRealName(categoryCode);
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object object, int apiId, Object data) {
        // 2: check Alipay real name
        if(apiId == 2){
            CheckAliPayRealNameOutData checkAliPayRealNameOutData = (CheckAliPayRealNameOutData) data;
            // Reports the check result together with the category code read back from the request
            // object.
            getListener().notifyAgreementUrl(checkAliPayRealNameOutData.getResult(),((CheckAliPayRealNameInData)object).getCategoryCode());

        }else super.onSuccess(remoteBusiness, object, apiId, data);
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object object, int apiId, MtopResponse mtopResponse) {
        // 2: check Alipay real name
        if(apiId == 2){

            // Return codes 10012 and 10001 count as a failed check, and every other code counts as
            // an error; both paths pass on the server message.
            if(mtopResponse.getRetCode().equals("10012") || mtopResponse.getRetCode().equals("10001")){
                getListener().notifyCheckAliPayRealNameFailed(mtopResponse.getRetMsg());

            }else{
                getListener().notifyCheckAliPayRealNameError(mtopResponse.getRetMsg());
            }

        }else super.onError(remoteBusiness, object, apiId, mtopResponse);
    }
}
