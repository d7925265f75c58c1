/*
 * Lists the doctor's commonly used medicines and lets one be deleted. makeRequest sets doctorId
 * from DoctorPrefs and loads pages of 20 from page 1 as request 61. deleteCommonlyUsedMedicine
 * sends a delete through the business from getBusiness, and its outcome arrives in the
 * secondary-request callbacks under code 62. On success the list is reloaded. On failure the
 * server's message is shown and the view model is notified.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.CommonlyUsedMedicineInData;
import com.taobao.selvodor.mvvm.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.viewmodel.PrescribeMedicineCommonlyUsedViewModel;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class PrescribeMedicineCommonlyUsedModel extends BaseListModel<ViewProviderSupplier,
        ConsultBusiness, PrescribeMedicineCommonlyUsedViewModel, PrescribeMedicineCommonlyUsedViewModel, CommonlyUsedMedicineInData> {

    public PrescribeMedicineCommonlyUsedModel(PrescribeMedicineCommonlyUsedViewModel viewModel, PrescribeMedicineCommonlyUsedViewModel dataListener,
                                              Bundle arguments) {
        super(viewModel, dataListener, arguments);
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected CommonlyUsedMedicineInData produceApiInData() {
        return new CommonlyUsedMedicineInData();
    }

    @Override
    protected int makeRequest(ConsultBusiness consultBusiness, CommonlyUsedMedicineInData commonlyUsedMedicineInData) {
        // The list always belongs to the doctor logged in when the request is sent.
        commonlyUsedMedicineInData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        consultBusiness.commonlyUsedMedicine(commonlyUsedMedicineInData);
        return 61;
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
     * Needs only the logged-in doctor id and the item id. No list state is changed here; the list
     * changes only through the reload after a successful delete.
     */
    public void deleteCommonlyUsedMedicine(String commonlyUsedMedicineId) {
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        getBusiness().deleteCommonlyUsedMedicine(doctorId, commonlyUsedMedicineId);
    }

    // request code 62 is the delete request; reload the list once it succeeds
    @Override
    protected void onSuccessForSecondaryRequest(RemoteRequest request, Object apiData, int requestCode, Object obj) {
        if(requestCode == 62) {
            request();
        }
    }

    @Override
    protected void onFailForSecondaryRequest(RemoteRequest request, Object apiData, int requestCode, MtopResponse mtopResponse) {
        // Only code 62 is handled; failures of any other secondary request are ignored.
        if(requestCode == 62){
            // The server's return message is shown first, then deleteCommonlyUsedMedicineFailed
            // tells the view model the item was not removed.
            DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
            getDataListener().deleteCommonlyUsedMedicineFailed();
        }
    }
}
