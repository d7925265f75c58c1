/*
 * Presenter for a phone-consultation detail screen. Rows are rendered with
 * PhoneConsultDetailProvider and the data comes from a PhoneConsultDetailModel built from the
 * bundle. showDetail spreads one detail object over the activity's sections.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.alijk.activity.PhoneConsultDetailActivity;
import com.taobao.alijk.adapter.consult.PhoneConsultDetailProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.business.out.PhoneConsultDetailOutData;
import com.taobao.selvodor.model.PhoneConsultDetailModel;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;

import java.util.ArrayList;
import java.util.List;

public class PhoneConsultDetailPresenter extends ListPresenter {

    public PhoneConsultDetailPresenter(PhoneConsultDetailActivity view, Bundle argument) {
        super(view, argument);
    }

    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        List<Class<? extends ViewProvider>> factories = new ArrayList<Class<? extends ViewProvider>>();
        factories.add(PhoneConsultDetailProvider.class);
        return factories;
    }

    @Override
    protected MvpContract.Presenter createModel() {
        return newModel();
    }

    /**
     * The presenter is passed as both of the model's first two parameters, along with the current
     * bundle.
     */
    protected PhoneConsultDetailModel newModel() {
        return new PhoneConsultDetailModel(this, this, getBundle());
    }

    /**
     * The same data object fills the status, patient, service, content and action-button sections
     * in that order. The cast requires the view to be a PhoneConsultDetailActivity.
     */
    public void showDetail(PhoneConsultDetailOutData outData) {
        ((PhoneConsultDetailActivity) getView4()).showStatus(outData);
        ((PhoneConsultDetailActivity) getView4()).showPatientInfo(outData);
        ((PhoneConsultDetailActivity) getView4()).showServiceInfo(outData);
        ((PhoneConsultDetailActivity) getView4()).showContent(outData);
        ((PhoneConsultDetailActivity) getView4()).showActionButtons(outData);

    }

}
