/*
 * Pages phone consultations for one server id, filtered by execution status. The constructor reads
 * the server id and the IS_CONNECTED flag from the Bundle and fixes the status filter once. A
 * connected list asks for three comma-joined statuses, and an unconnected list asks only for
 * called_fail. makeRequest adds the constant biz and service types and fires request 6 with pages
 * of 2 starting at page 1.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.ConsultPhoneListInData;
import com.taobao.selvodor.business.out.ConsultPhoneListItem;
import com.taobao.selvodor.mvvm.base.BaseListModel;
import com.taobao.selvodor.presenter.ConsultPhoneListViewModel;

/**
 * 电话咨询
 */
public class ConsultPhoneListModel  extends BaseListModel<ConsultPhoneListItem, ConsultBusiness, ConsultPhoneListViewModel, ConsultPhoneListViewModel, ConsultPhoneListInData> {

    private static final String TAG = ConsultPhoneListModel.class.getSimpleName();

    private ConsultBusiness mConsultBusiness;
    private String mExecuteStatus;
    private String mServerId;
    public static final String SERVICE_ID = "serverId";
    public static final String IS_CONNECTED = "IS_CONNECTED";

    private static final int BIZ_TYPE = 1;
    private static  final int SERVICE_TYPE= 3;

    public ConsultPhoneListModel(ConsultPhoneListViewModel viewModel, ConsultPhoneListViewModel dataListener, Bundle bundle) {
        super(viewModel, dataListener, bundle);
        // The Bundle must be non-null here. A missing IS_CONNECTED reads as false, which selects
        // the called_fail filter.
        boolean isConnected = bundle.getBoolean(IS_CONNECTED);
        mServerId = bundle.getString(SERVICE_ID);
        if (isConnected){
            mExecuteStatus = "time_scheduled,wait_for_operator_approve,wait_for_call";
        }else {
            mExecuteStatus = "called_fail";
        }
    }

    @Override
    protected ConsultPhoneListInData produceApiInData() {
        return new ConsultPhoneListInData();
    }

    @Override
    protected int makeRequest(ConsultBusiness bussiness, ConsultPhoneListInData apiInData) {

        // The type constants 1 and 3 are sent on every page; only paging fields vary between
        // requests.
        apiInData.bizType=BIZ_TYPE;
        apiInData.serviceType=SERVICE_TYPE;
        apiInData.serverId=mServerId;
        apiInData.executeStatus=mExecuteStatus;
        bussiness.requestConsultPhoneList(apiInData);
        return 6;
    }

    @Override
    protected ConsultBusiness produceBussiness() {
        mConsultBusiness = new ConsultBusiness();
        return mConsultBusiness;
    }

    @Override
    protected int getPageSize() {
        return 2;
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

}
