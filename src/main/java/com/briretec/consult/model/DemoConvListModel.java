/*
 * Configures a paged conversation list on top of BaseListModel: pages of 50 items numbered from 1,
 * a new ConvBusiness from each produceBusiness call, and an input object with no fields set. The
 * presenter is passed as both the data listener and the UI listener.
 */
package com.briretec.consult.model;

import android.os.Bundle;

import com.briretec.client.base.mvp.model.BaseListModel;
import com.briretec.consult.business.ConvBusiness;
import com.briretec.consult.business.in.ConvListInData;
import com.briretec.consult.business.out.DemoConvItem;
import com.briretec.consult.presenter.DemoConvListPresenter;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class DemoConvListModel extends BaseListModel<DemoConvItem, ConvBusiness, DemoConvListPresenter, DemoConvListPresenter, ConvListInData> {

    /** Constructor */
    public DemoConvListModel(DemoConvListPresenter dataListener, DemoConvListPresenter uiListener, Bundle arguments) {
        super(dataListener, uiListener, arguments);
    }

    /** Data Request related */
    @Override
    public int getPageSize() {
        return 50;
    }

    @Override
    public ConvListInData produceApiInData() {
        // Nothing is set on the input here before it is returned.
        ConvListInData remoteInData = new ConvListInData();
        return remoteInData;
    }

    @Override
    public int makeRequest(ConvBusiness remoteBusiness, ConvListInData appInData) {
        remoteBusiness.requestConversationInfo(appInData);
        // Returns the constant 1 for every request, whatever the input holds.
        return 1;
    }

    @Override
    public int getInitPageNum() {
        return 1;//pages start from 1
    }

    /** Produce realbusiness instance */
    @Override
    public ConvBusiness produceBusiness() {
        return new ConvBusiness();
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object baseOutData, int totalResult, Object realT) {
        // Only delegates to the superclass, so successful results are handled exactly as
        // BaseListModel handles them.
        super.onSuccess(remoteBusiness, baseOutData, totalResult, realT);
    }
}
