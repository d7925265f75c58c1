/*
 * Runs a keyword search over the doctor's patients through SearchBusiness. The keyword comes from
 * the model's arguments Bundle under "keyword", and results are paged from 1 with 10 rows per
 * page.
 */
package com.taobao.ecoupon.model;

import android.os.Bundle;

import com.taobao.selvodor.dr.business.out.PatientsListItemOutData;
import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.SearchBusiness;
import com.taobao.ecoupon.business.in.SearchPatientInData;
import com.taobao.ecoupon.presenter2.SearchPatientResultPresenter;

public class SearchPatientResultModel extends BaseListModel<PatientsListItemOutData, SearchBusiness,SearchPatientResultPresenter,SearchPatientResultPresenter,SearchPatientInData>{
    public SearchPatientResultModel(SearchPatientResultPresenter target, SearchPatientResultPresenter dataListener, Bundle arguments) {
        super(target, dataListener, arguments);
    }

    /**
     * Returns 10 as the request code; it matches the page size below only by value, and the two
     * are set independently.
     */
    @Override
    protected int makeRequest(SearchBusiness business, SearchPatientInData inData) {
       business.getPatientList(inData);
       return 10;
    }

    @Override
    protected SearchPatientInData produceApiInData() {
        SearchPatientInData inData = new SearchPatientInData();
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        // If the arguments have no "keyword" entry, Bundle.getString yields null and the query
        // carries a null keyword.
        inData.keyWord = getArguments().getString("keyword");
        inData.pageNo = getInitPageNum();
        inData.pageSize = getPageSize();
        // This is the same tag code "0" that AllPatientsListModel sends.
        inData.tagCode = "0";
        return inData;
    }

    @Override
    protected SearchBusiness produceBussiness() {
        return new SearchBusiness();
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
