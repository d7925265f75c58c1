/*
 * Loads the doctor's tags with tag type 2, starting at page 1 with 10 rows per page, under request
 * code 260, and lets the presenter delete a tag by its list position. removePatientTag sends a
 * secondary request. When a response with code 265 succeeds, the model calls request() to fetch
 * the list again. When it fails, the response message is shown through DialogHelper.
 */
package com.taobao.ecoupon.model;

import android.os.Bundle;

import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.business.PatientBusiness;
import com.taobao.ecoupon.business.in.TagListInData;
import com.taobao.ecoupon.business.out.TagListItemOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.presenter2.TagListPresenter;

import mtopsdk.mtop.domain.MtopResponse;

public class TagListModel extends BaseListModel<TagListItemOutData, PatientBusiness,TagListPresenter,TagListPresenter, TagListInData>{
    public TagListModel(TagListPresenter target, TagListPresenter dataListener, Bundle arguments) {
        super(target, dataListener, arguments);
    }

    @Override
    protected int makeRequest(PatientBusiness business, TagListInData inData) {
        business.getTagList(inData);
        return 260;
    }

    @Override
    protected TagListInData produceApiInData() {
        TagListInData inData = new TagListInData();
        inData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        inData.pageNo = getInitPageNum();
        inData.pageSize = getPageSize();
        // Tag type 2 is fixed here and is not taken from the arguments.
        inData.tagType = 2;
        return inData;
    }

    @Override
    protected PatientBusiness produceBussiness() {
        return new PatientBusiness();
    }

    /**
     * p is a position in the current list data; an index outside it makes get throw before any
     * request is sent. Only that row's tagCode is sent, together with the doctor id.
     */
    public void removePatientTag(int p){

       String doctorId = DoctorPrefs.getInstance().getDoctorId();
       String tagCode = getListData().get(p).tagCode;

       getBusiness().removePatientTag(doctorId,tagCode);
    }

    @Override
    protected void onSuccessForSecondaryRequest(RemoteRequest request, Object param, int requestCode, Object data) {
        super.onSuccessForSecondaryRequest(request, param, requestCode, data);
        // Fetches the list again after a successful removal, so the shown tags reflect the change.
        if(requestCode == 265){
            request();
        }
    }

    @Override
    protected void onFailForSecondaryRequest(RemoteRequest request, Object param, int requestCode, MtopResponse response) {
        super.onFailForSecondaryRequest(request, param, requestCode, response);
        if(requestCode == 265){
            DialogHelper.showToastOrNetworkError(response.getRetMsg());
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
