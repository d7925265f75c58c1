/*
 * Pages through a doctor's prescription history for one patient. makeRequest combines the doctor
 * id from DoctorPrefs with the "patientUserId" launch argument, calls
 * requestPrescribeMedicineHistory and returns code 64. Pages start at 1 and hold 20 items, and
 * mocking is off.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.PrescribeMedicineHistoryInData;
import com.taobao.selvodor.mvvm.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.viewmodel.PrescribeMedicineHistoryViewModel;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class PrescribeMedicineHistoryModel extends BaseListModel<ViewProviderSupplier, ConsultBusiness,
        PrescribeMedicineHistoryViewModel, PrescribeMedicineHistoryViewModel, PrescribeMedicineHistoryInData> {

    public PrescribeMedicineHistoryModel(PrescribeMedicineHistoryViewModel viewModel, PrescribeMedicineHistoryViewModel dataListener, Bundle arguments) {
        super(viewModel, dataListener, arguments);
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected PrescribeMedicineHistoryInData produceApiInData() {
        return new PrescribeMedicineHistoryInData();
    }

    @Override
    protected int makeRequest(ConsultBusiness consultBusiness, PrescribeMedicineHistoryInData prescribeMedicineHistoryInData) {
        prescribeMedicineHistoryInData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        // Bundle.getString returns null for an absent key, in which case patientUserId is sent as
        // null.
        prescribeMedicineHistoryInData.patientUserId = getArguments().getString("patientUserId");
        consultBusiness.requestPrescribeMedicineHistory(prescribeMedicineHistoryInData);
        return 64;
    }

    @Override
    protected int getPageSize() {
        return 20;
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
    protected ConsultBusiness produceBussiness() {
        return new ConsultBusiness();
    }

    /**
     * Does nothing with secondary-request results.
     */
    @Override
    protected void onSuccessForSecondaryRequest(RemoteRequest remoteRequest, Object apiData, int i, Object o) {

    }
}
