package com.briretec.client.base.mvp.presenter;

import android.os.Bundle;

import com.briretec.client.base.mvp.contract.MvpContract;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.selvodor.business.BaseRemoteBusiness;

/**
 * BasePresenter for models whose main request goes through any BaseRemoteBusiness with a plain
 * DianApiInData, reporting to the generic data and error views.
 */
public abstract class RemoteBusinessPresenter
        extends BasePresenter<BaseRemoteBusiness, MvpContract.DataView, MvpContract.ErrorView, DianApiInData> {

    public RemoteBusinessPresenter(MvpContract.DataView view, MvpContract.ErrorView errorView, Bundle arguments) {
        super(view, errorView, arguments);
    }
}
