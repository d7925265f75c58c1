/*
 * Sends one paged search, for the keyword held by the view model, as either a patient-info-tag
 * search or a diagnosis search, depending on the launch arguments. Each makeRequest call fills a
 * fresh SearchDiagnosisInData with the current keyword and the "categoryCode" argument, then sets
 * appId and subId. It hands the data to ConsultBusiness and returns the code of the request it
 * fired. Pages start at 1 and hold 20 items, and mocking is off.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.SearchDiagnosisInData;
import com.taobao.selvodor.mvvm.base.BaseListModel;
import com.taobao.alijk.viewmodel.DiagnosisSearchViewModel;

public class DiagnosisSearchModel extends BaseListModel<ViewProviderSupplier, ConsultBusiness,
        DiagnosisSearchViewModel, DiagnosisSearchViewModel, SearchDiagnosisInData> {

    public DiagnosisSearchModel(DiagnosisSearchViewModel viewModel, DiagnosisSearchViewModel dataListener, Bundle arguments) {
        super(viewModel, dataListener, arguments);
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected SearchDiagnosisInData produceApiInData() {
        return new SearchDiagnosisInData();
    }

    @Override
    protected int makeRequest(ConsultBusiness consultBusiness, SearchDiagnosisInData searchDiagnosisInData) {
        // The keyword is read when the request is built, so each new page or search uses whatever
        // the view model's keyword holds at that moment.
        searchDiagnosisInData.keyWord = getDataListener().getKeyWord().getValue();
        searchDiagnosisInData.categoryCode = getArguments().getString("categoryCode");
        // tag types 1-4 search patient info tags (request 66), anything else searches diagnoses (request 47)
        int prescribePatientInfoTagType = getArguments().getInt("prescribePatientInfoTagType");
        if (prescribePatientInfoTagType == 1) {
            searchDiagnosisInData.appId = "rx_medical_history_suggest_dag";
            searchDiagnosisInData.subId = "rx_medical_history_dag";
            consultBusiness.searchPrescribePatientInfoTag(searchDiagnosisInData);
            return 66;
        } else if (prescribePatientInfoTagType == 2) {
            searchDiagnosisInData.appId = "rx_allergy_history_suggest_dag";
            searchDiagnosisInData.subId = "rx_allergy_history_dag";
            consultBusiness.searchPrescribePatientInfoTag(searchDiagnosisInData);
            return 66;
        } else if (prescribePatientInfoTagType == 3) {
            searchDiagnosisInData.appId = "rx_family_history_suggest_dag";
            searchDiagnosisInData.subId = "rx_family_history_dag";
            consultBusiness.searchPrescribePatientInfoTag(searchDiagnosisInData);
            return 66;
        } else if (prescribePatientInfoTagType == 4) {
            searchDiagnosisInData.appId = "rx_disease_suggest_dag";
            searchDiagnosisInData.subId = "rx_disease_dag";
            consultBusiness.searchPrescribePatientInfoTag(searchDiagnosisInData);
            return 66;
        }
        // Type 4 and this fallback send the same appId and subId; only the business method called
        // and the returned code differ.
        searchDiagnosisInData.appId = "rx_disease_suggest_dag";
        searchDiagnosisInData.subId = "rx_disease_dag";
        consultBusiness.searchDiagnosis(searchDiagnosisInData);
        return 47;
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
}
