/*
 * Requests pages of a doctor's patient list from one search API, either all patients or current
 * ones. Both methods build a fresh input at version "1.1" and differ only in searchType ("0" or
 * "1") and request code (200 or 201).
 */
package com.taobao.ecoupon.business;

import android.content.Context;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.business.in.PatientsListInData;
import com.taobao.ecoupon.business.out.SearchPatientListAllOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class PatientsListBusiness extends BaseRemoteBusiness{

    public static final String GET_PATIENT_LIST = "mtop.fmhealth.doctor.customer.searchUserList";
    public static final int GET_ALL_PATIENTS_REQUEST=200;
    public static final int GET_CURRENT_PATIENTS_REQUEST=201;
    /**
     * Unlike the other constructors shown here, which read the global application context, this
     * one takes its Context from the caller.
     */
    public PatientsListBusiness(Context context) {
        super(context);
    }
    /**
     * The first argument is sent as doctorId, despite its name. curPage and pageSize pass through
     * unchanged as strings, so ("42", "1", "20") sends doctorId "42", curPage "1" and pageSize
     * "20".
     */
    public RemoteRequest getAllPatients(String pageIndex,String curPage,String pageSize){
        PatientsListInData data = new PatientsListInData();
        data.setNEED_ECODE(true);
        data.setAPI_NAME(GET_PATIENT_LIST);
        data.setVERSION("1.1");
        data.setCurPage(curPage);
        data.setUserName("");
        data.setDoctorId(pageIndex);
        data.setPageSize(pageSize);
        data.setSearchType("0");

        return startRequest(data, SearchPatientListAllOutData.class, GET_ALL_PATIENTS_REQUEST);
    }

    public RemoteRequest getCurrentPatients(String pageIndex,String curPage,String pageSize){
        PatientsListInData data = new PatientsListInData();
        data.setNEED_ECODE(true);
        data.setAPI_NAME(GET_PATIENT_LIST);
        data.setVERSION("1.1");
        data.setCurPage(curPage);
        data.setUserName("");
        data.setDoctorId(pageIndex);
        data.setPageSize(pageSize);
        data.setSearchType("1");

        return startRequest(data, SearchPatientListAllOutData.class, GET_CURRENT_PATIENTS_REQUEST);
    }

}
