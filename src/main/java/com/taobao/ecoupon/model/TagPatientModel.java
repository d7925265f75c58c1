/*
 * Shows the patients under one tag, given by the "tag_code" argument, and removes patients from
 * that tag. The main list request uses code 256, and afterMainRequestDataAdded sorts the
 * accumulated rows. On success of that request, the full PatientsListOutData is also handed to the
 * presenter's showPatients. tagRemovePatient sends a secondary request that is answered under code
 * 274. A true result shows a success toast, posts PatientRefreshEvent on the default EventBus and
 * reloads the list through request(). A false result or a failed call shows a toast instead.
 */
package com.taobao.ecoupon.model;

import android.os.Bundle;

import com.taobao.selvodor.dr.business.out.PatientsListItemOutData;
import com.taobao.selvodor.dr.business.out.PatientsListOutData;
import com.taobao.selvodor.dr.event.PatientRefreshEvent;
import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.business.PatientBusiness;
import com.taobao.ecoupon.business.in.PatientListInData;
import com.taobao.ecoupon.business.in.TagRemovePatientInData;
import com.taobao.ecoupon.business.out.TagRemovePatientOutData;
import com.taobao.ecoupon.utils.PatientListSorter;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.presenter2.TagPatientPresenter;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.MtopResponse;

public class TagPatientModel extends BaseListModel<PatientsListItemOutData, PatientBusiness,TagPatientPresenter,TagPatientPresenter, PatientListInData>{
    public TagPatientModel(TagPatientPresenter target, TagPatientPresenter dataListener, Bundle arguments) {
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
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.pageNo = getInitPageNum();
        inData.pageSize = getPageSize();
        // tag_code is read from the arguments here and again in tagRemovePatient, so both requests
        // use the same tag.
        inData.tagCode = getArguments().getString("tag_code");
        return inData;
    }

    @Override
    protected PatientBusiness produceBussiness() {
        return new PatientBusiness();
    }

    /**
     * p indexes the current list data. The row's followUpId, not its position, identifies the
     * patient in the removal request, and an out-of-range p throws before anything is sent.
     */
    public void tagRemovePatient(int p){
        TagRemovePatientInData inData = new TagRemovePatientInData();
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.followUpId = getListData().get(p).followUpId;
        inData.tagCode = getArguments().getString("tag_code");
        getBusiness().tagRemovePatient(inData);
    }

    @Override
    public void onSuccess(RemoteRequest request, Object param, int requestCode, Object data) {
        // The superclass handles the response first. Then, for code 256 only, a non-null response
        // is also passed to showPatients, so the presenter receives the whole PatientsListOutData.
        super.onSuccess(request, param, requestCode, data);
        if(requestCode == 256){
            PatientsListOutData outData = (PatientsListOutData)data;
            if (outData != null) {
                getDataListener().showPatients(outData);
            }
        }

    }

    @Override
    protected void onSuccessForSecondaryRequest(RemoteRequest request, Object param, int requestCode, Object data) {
        super.onSuccessForSecondaryRequest(request, param, requestCode, data);
        if(requestCode == 274){
            TagRemovePatientOutData outData = (TagRemovePatientOutData)data;
            // On a true result, the success toast is shown, then PatientRefreshEvent is posted for
            // any subscribers on the default EventBus, and request() fetches this tag's list
            // again. The toast texts are fixed Chinese strings that report whether the removal
            // succeeded.
            if(outData.result){
                DialogHelper.showToastOrNetworkError("删除成功");
                EventBus.getDefault().post(new PatientRefreshEvent());
                request();
            }
            else {
                DialogHelper.showToastOrNetworkError("删除失败");
            }
        }
    }

    @Override
    protected void onFailForSecondaryRequest(RemoteRequest request, Object param, int requestCode, MtopResponse response) {
        super.onFailForSecondaryRequest(request, param, requestCode, response);
        // A failed removal call shows the retMsg from the MtopResponse.
        if(requestCode == 274){
            DialogHelper.showToastOrNetworkError(response.getRetMsg());
        }
    }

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
