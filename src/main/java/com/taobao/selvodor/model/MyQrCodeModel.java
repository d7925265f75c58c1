/*
 * Fetches the logged-in doctor's QR code with a single, non-paged request through UserBusiness.
 * makeRequest fills doctorId, and departId from the hospital id, both from DoctorPrefs. It sets
 * needQrcode to true, calls getMyQrCode and returns code 24. Mocking is off, so produceBussiness
 * supplies a new UserBusiness for the call.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.selvodor.mvvm.base.BaseModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.viewmodel.MyQrCodeViewModel;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.in.MyQrCodeInData;

public class MyQrCodeModel extends BaseModel<UserBusiness, MyQrCodeViewModel, MyQrCodeViewModel, MyQrCodeInData> {

    public MyQrCodeModel(MyQrCodeViewModel viewModel, MyQrCodeViewModel dataListener, Bundle arguments) {
        super(viewModel, dataListener, arguments);
    }

    @Override
    protected MyQrCodeInData produceApiInData() {
        return new MyQrCodeInData();
    }

    @Override
    protected int makeRequest(UserBusiness userBusiness, MyQrCodeInData myQrCodeInData) {
        // Both ids come from the stored session at request time, so the request always targets
        // whoever is logged in when it is sent.
        myQrCodeInData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        myQrCodeInData.departId = DoctorPrefs.getInstance().getHospitalId();
        myQrCodeInData.needQrcode = true;
        userBusiness.getMyQrCode(myQrCodeInData);
        return 24;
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
    protected UserBusiness produceBussiness() {
        return new UserBusiness();
    }
}
