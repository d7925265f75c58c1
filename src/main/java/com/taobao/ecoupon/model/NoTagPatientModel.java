/*
 * Loads the doctor's patient list filtered by tag code "-1", starting at page 1 with 10 rows per
 * page. It uses the same PatientBusiness.getPatientsList call and request code 256 as
 * AllPatientsListModel. Unlike that model, it does not sort the rows after the main request's data
 * arrives.
 */
package com.taobao.ecoupon.model;

import android.os.Bundle;

import com.taobao.selvodor.dr.business.out.PatientsListItemOutData;
import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.PatientBusiness;
import com.taobao.ecoupon.business.in.PatientListInData;
import com.taobao.ecoupon.presenter2.NoTagPatientPresenter;

public class NoTagPatientModel extends BaseListModel<PatientsListItemOutData, PatientBusiness,NoTagPatientPresenter,NoTagPatientPresenter, PatientListInData>{
    public NoTagPatientModel(NoTagPatientPresenter target, NoTagPatientPresenter dataListener, Bundle arguments) {
        super(target, dataListener, arguments);
    }

    @Override
    protected int makeRequest(PatientBusiness business, PatientListInData inData) {
        business.getPatientsList(inData);
        return 256;
    }

    @Override
    protected PatientListInData produceApiInData() {
        PatientListInData inData = new PatientListInData();
        // The doctor id is read from DoctorPrefs each time a query is built, so it reflects the
        // session at request time.
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.pageNo = getInitPageNum();
        inData.pageSize = getPageSize();
        // Only this tag code differs from AllPatientsListModel's query.
        inData.tagCode = "-1";
        return inData;
    }

    @Override
    protected PatientBusiness produceBussiness() {
        return new PatientBusiness();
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
