/*
 * Loads the detail of one phone consultation and passes it to the presenter. produceApiInData
 * builds the request from the "visitId" and "userId" arguments plus three fixed type codes.
 * makeRequest sends it through the ConsultBusiness kept in mBusiness and returns code 7. onSuccess
 * runs the base handling first, raises a monitoring alarm when the response has no dialog entries,
 * and calls showDetail whenever a response object exists. This model uses the mvp BaseListModel
 * with a presenter as its listener.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.PhoneConsultDetailInData;
import com.taobao.selvodor.business.out.PhoneConsultDetailOutData;
import com.taobao.selvodor.mvp.base.BaseListModel;
import com.taobao.selvodor.presenter.PhoneConsultDetailPresenter;
import com.taobao.selvodor.utils.MonitorHelper;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class PhoneConsultDetailModel extends BaseListModel<ViewProviderSupplier, ConsultBusiness,
        PhoneConsultDetailPresenter, PhoneConsultDetailPresenter, PhoneConsultDetailInData> {

    private static final String DOCTOR_TYPE = "1";
    private static final String OUTER_ID_TYPE = "1";
    private static final String PHONE_SERVICE_TYPE = "3";

    /**
     * Set only in produceBussiness. makeRequest calls this field instead of its consultBusiness
     * parameter, so produceBussiness must have run before makeRequest or the call throws
     * NullPointerException.
     */
    private ConsultBusiness mBusiness;

    public PhoneConsultDetailModel(PhoneConsultDetailPresenter viewModel, PhoneConsultDetailPresenter dataListener, Bundle arguments) {
        super(viewModel, dataListener, arguments);
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected PhoneConsultDetailInData produceApiInData() {
        PhoneConsultDetailInData phoneConsultDetailInData = new PhoneConsultDetailInData();
        // The visit id is sent as outerId, and OUTER_ID_TYPE below tells the request which kind of
        // id that is.
        phoneConsultDetailInData.outerId = getArguments().getString("visitId");
        phoneConsultDetailInData.userId = getArguments().getString("userId");
        phoneConsultDetailInData.bizType = DOCTOR_TYPE;
        phoneConsultDetailInData.outerIdType = OUTER_ID_TYPE;
        phoneConsultDetailInData.serviceType = PHONE_SERVICE_TYPE;
        return phoneConsultDetailInData;
    }

    @Override
    protected int makeRequest(ConsultBusiness consultBusiness, PhoneConsultDetailInData phoneConsultDetailInData) {
        mBusiness.requestPhoneConsultDetailList(phoneConsultDetailInData);
        return 7;
    }

    @Override
    protected int getPageSize() {
        return 20;
    }

    @Override
    protected ConsultBusiness produceBussiness() {
        mBusiness = new ConsultBusiness();
        return mBusiness;
    }

    @Override
    protected void onSuccessForSecondaryRequest(RemoteRequest remoteRequest, Object apiData, int i, Object o) {

    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object apiData, int i, Object outData) {
        super.onSuccess(remoteRequest, apiData, i, outData);
        // outData must be a PhoneConsultDetailOutData or null; any other type throws
        // ClassCastException here.
        PhoneConsultDetailOutData phoneConsultDetailOutData = (PhoneConsultDetailOutData) outData;
        // The alarm fires in four cases: no response, no serviceFulfilBizExtendVO, a null
        // dialogVOList, or an empty one. Its payload is outData serialised by fastjson, so a null
        // response is reported as "result=null".
        if (phoneConsultDetailOutData == null
                || phoneConsultDetailOutData.serviceFulfilBizExtendVO == null
                || phoneConsultDetailOutData.serviceFulfilBizExtendVO.dialogVOList == null
                || phoneConsultDetailOutData.serviceFulfilBizExtendVO.dialogVOList.size() == 0) {
            MonitorHelper.getInstance().commitAlarmFailure("DOCTOR", "PhoneConsultDetailListError",
                    "PhoneConsultDetailListError", "result=" + JSON.toJSONString(outData));
        }
        // An empty dialog list raises the alarm but the detail is still shown; only a null
        // response skips showDetail.
        if (phoneConsultDetailOutData != null) {
            getDataListener().showDetail(phoneConsultDetailOutData);
        }
    }

    /**
     * Adds nothing to the base error handling.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object apiData, int requestCode, MtopResponse mtopResponse) {
        super.onError(remoteRequest, apiData, requestCode, mtopResponse);
    }
}
