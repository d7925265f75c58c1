/*
 * Pages prescription templates for the current doctor and patient, either common templates or the
 * patient's history. makeRequest fills the query from DoctorPrefs and the arguments Bundle, then
 * picks the request by the "prescriptionType" argument. COMMON returns 51, PATIENT returns 52, and
 * any other type sends nothing and returns 0. onSuccess reads the same argument again to tag each
 * item before the base class sees the list.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.ConsultPrescriptionInData;
import com.taobao.selvodor.business.out.ConsultPrescriptionOutData;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.mvvm.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.viewmodel.ConsultPrescriptionViewModel;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

/**
 * 上拉加载更多处方模板列表查询
 */
public class ConsultPrescriptionModel extends BaseListModel<ViewProviderSupplier, ConsultBusiness, ConsultPrescriptionViewModel,
        ConsultPrescriptionViewModel, ConsultPrescriptionInData> {
    public ConsultPrescriptionModel(ConsultPrescriptionViewModel mviewmodel, ConsultPrescriptionViewModel dviewmodel, Bundle dparam) {
        super(mviewmodel, dviewmodel, dparam);
    }

    @Override
    protected ConsultPrescriptionInData produceApiInData() {
        return new ConsultPrescriptionInData();
    }

    @Override
    protected ConsultBusiness produceBussiness() {
        return new ConsultBusiness();
    }


    @Override
    protected int getPageSize() {
        return 20;
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected int makeRequest(ConsultBusiness bussiness, ConsultPrescriptionInData apiInData) {
        if(null == bussiness){
            // Without a business object no request is sent and 0 is returned.
            return 0;
        }
        // Fixed channel code and comma-separated service types sent with every template query.
        apiInData.channelCode = "ALJKWLYY";
        apiInData.serviceTypes = "REVISIT_PRESCRIBE,ADVISORY_PRESCRIBE";
        apiInData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        apiInData.departId = DoctorPrefs.getInstance().getHospitalId();
        apiInData.userId = getArguments().getString("patientUserId");
        apiInData.patientId = getArguments().getString("patientId");

        String type = getArguments().getString("prescriptionType");
        // A switch on a String throws NullPointerException if "prescriptionType" is absent.
        switch (type) {
            case "COMMON":
                bussiness.requestQueryPrescriptionCommonTemplate(apiInData);
                return 51;
            case "PATIENT":
                bussiness.requestQueryPrescriptionHistoryTemplate(apiInData);
                return 52;
            default:
                return 0;
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object apiInData, int requestId, Object result) {
        //根据处方类型标记是否为历史处方
        String prescriptionType = getArguments().getString("prescriptionType");
        // The result is cast to ConsultPrescriptionOutData for either request id, and its list is
        // walked in place.
        List<ConsultPrescriptionResultItem> itemList = ((ConsultPrescriptionOutData) result).getListData();
        for (int i = 0; i < itemList.size(); i++) {
            ConsultPrescriptionResultItem item = itemList.get(i);
            // COMMON items are marked not-history and PATIENT items history; an unknown type
            // leaves each flag as the server sent it.
            switch (prescriptionType) {
                case "COMMON":
                    item.isHistoryItem = false;
                    break;
                case "PATIENT":
                    item.isHistoryItem = true;
                    break;
                default:
                    break;
            }
        }
        // The base class runs only after every item is tagged, so the list it passes on already
        // carries the flags.
        super.onSuccess(request, apiInData, requestId, result);
    }

    @Override
    protected boolean openMock() {
        return false;
    }

    @Override
    protected void onSuccessForSecondaryRequest(RemoteRequest request, Object apiInData, int requestId, Object result) {

    }

    @Override
    protected Object mockData() {
        return null;
    }
}
