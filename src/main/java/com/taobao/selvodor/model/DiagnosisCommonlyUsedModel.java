/*
 * Pages a doctor's commonly used diagnoses within one category, 20 per page starting at page 1.
 * makeRequest takes the doctor and hospital ids from DoctorPrefs and the category from the
 * "categoryCode" argument, then fires request 48. Mocking is off.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.CommonlyUsedDiagnosisInData;
import com.taobao.selvodor.mvvm.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.viewmodel.DiagnosisCommonlyUsedViewModel;

/**
 * 常用诊断
 */
public class DiagnosisCommonlyUsedModel extends BaseListModel<ViewProviderSupplier, ConsultBusiness, DiagnosisCommonlyUsedViewModel,
        DiagnosisCommonlyUsedViewModel, CommonlyUsedDiagnosisInData> {
    public DiagnosisCommonlyUsedModel(DiagnosisCommonlyUsedViewModel mviewmodel, DiagnosisCommonlyUsedViewModel dviewmodel, Bundle dparam) {
        super(mviewmodel, dviewmodel, dparam);
    }

    @Override
    protected CommonlyUsedDiagnosisInData produceApiInData() {
        return new CommonlyUsedDiagnosisInData();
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
    protected int makeRequest(ConsultBusiness bussiness, CommonlyUsedDiagnosisInData apiInData) {
        apiInData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        apiInData.departId = DoctorPrefs.getInstance().getHospitalId();
        // getString gives null when the argument is missing, and that value is sent unchanged.
        apiInData.categoryCode = getArguments().getString("categoryCode");
        bussiness.commonlyUsedDiagnosis(apiInData);
        // No null check on bussiness, unlike ConsultPrescriptionModel, so the base class must
        // supply one.
        return 48;
    }

    @Override
    protected boolean openMock() {
        return false;
    }

    @Override
    protected Object mockData() {
        return null;
    }
}
