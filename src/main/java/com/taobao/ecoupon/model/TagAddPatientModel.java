/*
 * Lists the patients that can be added to a tag and submits the checked ones. The main request
 * searches with the "keyword" and "tag_code" arguments. addPatients collects the followUpId of
 * each loaded row whose checked flag is set and sends them, under the same tag code, as a
 * secondary request. The answer arrives through the secondary-request callbacks with code 273,
 * where the presenter hides its progress indicator or shows a toast.
 */
package com.taobao.ecoupon.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.PatientBusiness;
import com.taobao.ecoupon.business.in.TagAddPatientInData;
import com.taobao.ecoupon.business.in.TagAddPatientListInData;
import com.taobao.ecoupon.business.out.TagAddPatientOutData;
import com.taobao.ecoupon.business.out.TagAddPatientsListItemOutData;
import com.taobao.ecoupon.utils.PatientListSorter;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.presenter2.TagAddPatientPresenter;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class TagAddPatientModel extends BaseListModel<TagAddPatientsListItemOutData, PatientBusiness,TagAddPatientPresenter,TagAddPatientPresenter, TagAddPatientListInData>{
    public TagAddPatientModel(TagAddPatientPresenter target, TagAddPatientPresenter dataListener, Bundle arguments) {
        super(target, dataListener, arguments);
    }

    /**
     * Calls searchPatientList rather than getPatientsList and returns 272 as the code for this
     * main request.
     */
    @Override
    protected int makeRequest(PatientBusiness business, TagAddPatientListInData inData) {
        business.searchPatientList(inData);
        return 272;
    }

    @Override
    protected TagAddPatientListInData produceApiInData() {
        TagAddPatientListInData inData = new TagAddPatientListInData();
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.keyWord = getArguments().getString("keyword");
        inData.pageNo = getInitPageNum();
        inData.pageSize = getPageSize();
        inData.tagCode = getArguments().getString("tag_code");
        return inData;
    }

    @Override
    protected PatientBusiness produceBussiness() {
        return new PatientBusiness();
    }

    /**
     * Reads the checked flags from the current list data, so only rows already loaded can be
     * submitted. If nothing is checked, no request is sent and only the progress indicator is
     * hidden. For example, three loaded rows with none checked give an empty id list, so the only
     * call is hideProgress.
     */
    public void addPatients(){
        TagAddPatientInData inData = new TagAddPatientInData();
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.followUpIds = new ArrayList<>();
        inData.tagCode = getArguments().getString("tag_code");

        List<TagAddPatientsListItemOutData> patients = getListData();
        for(TagAddPatientsListItemOutData data:patients){
            if(data.checked){
                inData.followUpIds.add(data.followUpId);
            }
        }

        if(inData.followUpIds.size() > 0) {
            getBusiness().tagAddPatients(inData);
        }
        else {
            getDataListener().hideProgress();
        }
    }

    /**
     * Sorts only when the keyword is null or empty: a plain listing is reordered, while search
     * results keep the order in which they were received.
     */
    @Override
    protected void afterMainRequestDataAdded() {
        if(TextUtils.isEmpty(getArguments().getString("keyword"))) {
            PatientListSorter.sortPatients(getListData());
        }
    }

    @Override
    protected void onSuccessForSecondaryRequest(RemoteRequest request, Object param, int requestCode, Object data) {
        super.onSuccessForSecondaryRequest(request, param, requestCode, data);
        // Only responses with code 273 are handled here; every other code goes only to the
        // superclass.
        if(requestCode == 273){
            TagAddPatientOutData outData =(TagAddPatientOutData)data;
            // A true result hides the progress indicator; the false branch shows a toast instead
            // of calling hideProgress.
            if(outData.result){
                getDataListener().hideProgress();
            }
            else {
                getDataListener().showToast("");
            }
        }
    }

    @Override
    protected void onFailForSecondaryRequest(RemoteRequest request, Object param, int requestCode, MtopResponse response) {
        super.onFailForSecondaryRequest(request, param, requestCode, response);
        // A failed call shows the retMsg from the MtopResponse.
        if(requestCode == 273){
            getDataListener().showToast(response.getRetMsg());
        }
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
