/*
 * Listener for the home page request: once the response for target 1 arrives it destroys the
 * business object, on success and on error alike. On success it also checks the returned role.
 * Responses for any other target are ignored and leave the business object alive.
 */
package com.taobao.alijk.test;

import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.out.HomePageResultData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class HomePatientServiceCallback implements RequestListener {
    final TestActivity activity;
    final HomePatientServiceBusiness business;

    HomePatientServiceCallback(TestActivity activity, HomePatientServiceBusiness business) {
        this.activity = activity;
        this.business = business;
    }

    @Override
    public void onError(RemoteRequest request, Object requestContent, int target, MtopResponse response) {
        switch (target) {
            case 1:
                business.destroy();
                break;
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestContent, int target, Object responseContent) {
        switch (target) {
            case 1:
                business.destroy();
                HomePageResultData resultData = (HomePageResultData) responseContent;
                // Any role other than "nurse", a null role included, shows the toast; putting the
                // constant first keeps a null role from throwing.
                if (!"nurse".equals(resultData.result.role)) {
                    DialogHelper.showToastOrNetworkError("");
                }
                break;
        }
    }
}
