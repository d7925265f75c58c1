/*
 * Listens for the home-page request of HomePatientServiceBusiness on behalf of NurseWebActivity
 * and logs the user out when the returned role is not the nurse role. Only request type 1 is
 * handled, and for it the business object is destroyed on both success and error, so it serves a
 * single response.
 */
package com.taobao.selvodor.activity;

import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.out.HomePageResultData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class HomePatientServiceCallback implements RequestListener {

    final NurseWebActivity activity;
    final HomePatientServiceBusiness business;

    HomePatientServiceCallback(NurseWebActivity activity, HomePatientServiceBusiness business){
        this.activity = activity;
        this.business = business;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object tag, int requestType, Object responseData) {
        if (1 == requestType) {
            business.destroy();
            HomePageResultData result = (HomePageResultData) responseData;
            // Putting the constant first means a null role counts as a mismatch and triggers
            // logout instead of throwing.
            if (!"nurse".equals(result.result.role)) {
                activity.logout();
            }
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object tag, int requestType, MtopResponse mtopResponse) {
        if (1 == requestType) {
            business.destroy();
        }
    }
}
