/*
 * Conversation list model: the base list model drives paging, while this class supplies a
 * ConvBusiness to send requests and a ConvListInData request object. Paging starts at page 1 with
 * 50 items per page.
 */
package com.briretec.consult.model;

import android.os.Bundle;

import com.briretec.client.base.mvp.BaseListApiInData;
import com.briretec.client.base.mvp.presenter.BaseListModel;
import com.briretec.consult.business.ConvBusiness;
import com.briretec.consult.business.in.ConvListInData;
import com.briretec.consult.presenter.ConvListPresenter;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class ConversationListModel extends BaseListModel {
    public ConversationListModel(ConvListPresenter listView, ConvListPresenter errorView, Bundle args) {
        super(listView, errorView, args);
    }

    @Override
    protected BaseRemoteBusiness createBusiness() {
        return createBusiness3();
    }

    @Override
    protected int doRequest(BaseRemoteBusiness business, DianApiInData inData) {
        // Both casts hold only because createBusiness returns a ConvBusiness and both request
        // factories return ConvListInData.
        return requestConversations((ConvBusiness) business, (ConvListInData) inData);
    }

    @Override
    protected BaseListApiInData createListRequest() {
        return initList();
    }

    /**
     * Shared by createListRequest and createRequest, so both paths build the same request type.
     */
    protected ConvListInData initList() {
        return new ConvListInData();
    }

    @Override
    protected DianApiInData createRequest() {
        return initList();
    }

    /**
     * The business issues the request; the fixed return of 1 goes back to the base class as
     * doRequest's result.
     */
    protected int requestConversations(ConvBusiness business, ConvListInData inData) {
        business.requestConversationInfo(inData);
        return 1;
    }

    protected ConvBusiness createBusiness3() {
        return new ConvBusiness();
    }

    /**
     * Only delegates, so the base list model handles all success handling.
     */
    @Override
    public void onSuccess(RemoteRequest request, Object apiIndata, int method, Object responseData) {
        super.onSuccess(request, apiIndata, method, responseData);
    }

    @Override
    protected int getPageSize2() {
        // Page size of 50 items per request.
        return 50;
    }

    @Override
    protected int getFirstPageNum() {
        return 1;
    }
}
