/*
 * Fetches the doctor's enter info through UserBusiness inside the BaseModel request cycle. The
 * view model serves as both presenter and data listener, mocking is off, and the secondary-success
 * hook does nothing.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.selvodor.mvvm.base.BaseModel;
import com.taobao.alijk.viewmodel.AuthenticationStatusViewModel;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class AuthenticationStatusModel extends BaseModel<UserBusiness, AuthenticationStatusViewModel, AuthenticationStatusViewModel, DianApiInData> {

    public AuthenticationStatusModel(AuthenticationStatusViewModel presenter, AuthenticationStatusViewModel dataListener, Bundle bundle) {
        super(presenter, dataListener, bundle);
    }

    @Override
    protected DianApiInData produceApiInData() {
        return new DianApiInData();
    }

    @Override
    protected UserBusiness produceBussiness() {
        return new UserBusiness();
    }

    @Override
    protected int makeRequest(UserBusiness userBusiness, DianApiInData dianApiInData) {
        // The call takes no parameters, so the DianApiInData built by produceApiInData is not
        // filled or sent.
        userBusiness.getDoctorEnterInfo();
        // 35 is returned as the id of this request.
        return 35;
    }

    @Override
    protected boolean openMock() {
        return false;
    }

    @Override
    protected Object mockData() {
        return null;
    }

    @Override
    protected void onSuccessForSecondaryRequest(RemoteRequest remoteRequest, Object apiInData, int requestId, Object result) {

    }
}
