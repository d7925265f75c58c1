/*
 * Loads a paged list of the doctor's patients for the presenter and keeps the loaded rows sorted.
 * The base list model gets a PatientBusiness from produceBussiness, builds the first-page query
 * with produceApiInData, and sends it through makeRequest. After the main request's rows are
 * added, afterMainRequestDataAdded passes the whole list to PatientListSorter.
 */
package com.taobao.ecoupon.model;

import android.os.Bundle;

import com.taobao.selvodor.dr.business.out.PatientsListItemOutData;
import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.PatientBusiness;
import com.taobao.ecoupon.business.in.PatientListInData;
import com.taobao.ecoupon.utils.PatientListSorter;
import com.taobao.ecoupon.presenter2.AllPatientsListPresenter;

public class AllPatientsListModel extends BaseListModel<PatientsListItemOutData, PatientBusiness, AllPatientsListPresenter, AllPatientsListPresenter, PatientListInData> {
    public AllPatientsListModel(AllPatientsListPresenter target, AllPatientsListPresenter dataListener, Bundle arguments) {
        super(target, dataListener, arguments);
    }

    /**
     * Sends the patient-list query and returns 256 as its request code, the same code
     * TagPatientModel's onSuccess matches for this call.
     */
    @Override
    protected int makeRequest(PatientBusiness business, PatientListInData inData) {
        business.getPatientsList(inData);
        return 256;
    }

    @Override
    protected PatientListInData produceApiInData() {
        PatientListInData inData = new PatientListInData();
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.pageNo = getInitPageNum();
        inData.pageSize = getPageSize();
        // Tag code "0" is sent as a fixed value, while NoTagPatientModel sends "-1" through the
        // same query type.
        inData.tagCode = "0";
        return inData;
    }

    @Override
    protected PatientBusiness produceBussiness() {
        return new PatientBusiness();
    }

    /**
     * Sorts the whole accumulated list after each main-request batch, not only the newly added
     * page.
     */
    @Override
    protected void afterMainRequestDataAdded() {
        PatientListSorter.sortPatients(getListData());
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }
}
