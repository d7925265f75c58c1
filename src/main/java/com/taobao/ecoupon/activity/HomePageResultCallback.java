/*
 * Handles the result of the home-page request. For method code 1, both outcomes destroy the
 * business object. On success the code picks the home tab fragment from the returned mode, stores
 * any pending authorizations in the activity's intent and shows the authorize dialogs. A response
 * that lacks the doctor existence data or the doctor record logs the user out instead. Calls with
 * any other method code are ignored.
 */
package com.taobao.ecoupon.activity;

import android.text.TextUtils;

import com.taobao.ecoupon.business.HomePatientServiceBusiness;
import com.taobao.ecoupon.business.out.HomePageOutData;
import com.taobao.ecoupon.business.out.HomePageResultData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class HomePageResultCallback implements RequestListener {
    final PortalActivity activity;
    final HomePatientServiceBusiness business;

    HomePageResultCallback(PortalActivity activity, HomePatientServiceBusiness business) {
        this.activity = activity;
        this.business = business;
    }

    @Override
    public void onError(RemoteRequest request, Object param, int method,
                        MtopResponse response) {
        // The business is destroyed on failure as well, so it is released whether the request
        // fails or succeeds.
        if (method == 1) {
            business.destroy();
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object param, int method,
                          Object result) {
        // 获取首页信息返回结果
        if (method == 1) {
            business.destroy();
            // The result is cast straight to HomePageResultData, so a success for method 1 must
            // carry that type.
            HomePageOutData outData = ((HomePageResultData) result).result;
            if (outData != null && outData.doctorIsExistDTO != null) {
                if (outData.doctorIsExistDTO.doctorDTO != null) {
                    if (outData.isEnterMode()) { // 进驻模式
                        // The tab class is only reset when it differs, so repeated results in the
                        // same mode leave the tab untouched.
                        if (!TextUtils.equals(activity.homeFragmentClass, "com.taobao.ecoupon.fragment.DoctorEnterFragment")) {
                            activity.homeFragmentClass = "com.taobao.ecoupon.fragment.DoctorEnterFragment";
                            activity.tabManager.setTabClassName("home",
                                    activity.homeFragmentClass);
                        }
                    } else { // 首页模式
                        if (!TextUtils.equals(activity.homeFragmentClass, "com.taobao.ecoupon.fragment.HomeNewFragment")) {
                            activity.homeFragmentClass = "com.taobao.ecoupon.fragment.HomeNewFragment";
                            activity.tabManager.setTabClassName("home",
                                    activity.homeFragmentClass);
                        }
                    }
                    // The list goes into the intent under authorizeDialog only when it is
                    // non-empty; showAuthorizeDialogs runs in either case.
                    if (outData.doctorIsExistDTO.doctorAuthorizeList != null
                            && outData.doctorIsExistDTO.doctorAuthorizeList.size() > 0) {
                        activity.getIntent().putParcelableArrayListExtra(
                                "authorizeDialog",
                                outData.doctorIsExistDTO.doctorAuthorizeList);
                    }
                    activity.showAuthorizeDialogs();
                    return;
                }
                // A doctorIsExistDTO without a doctorDTO logs out here; a missing outData or
                // doctorIsExistDTO logs out below.
                activity.logout();
                return;
            }
            activity.logout();
        }
    }
}
