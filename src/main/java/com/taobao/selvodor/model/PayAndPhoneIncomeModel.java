/*
 * Requests pay-and-phone consultation income for one bill cycle, paged at 10 items from page 1.
 * The bill cycle comes only from the "billCycle" launch argument, not from a month held in the
 * view model. makeRequest passes it to requestPayAndPhoneIncome and returns code 5.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.ConsultIncomeInData;
import com.taobao.selvodor.mvvm.base.BaseListModel;
import com.taobao.alijk.viewmodel.PayAndPhoneIncomeViewModel;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class PayAndPhoneIncomeModel extends BaseListModel<ViewProviderSupplier, ConsultBusiness,
        PayAndPhoneIncomeViewModel, PayAndPhoneIncomeViewModel, ConsultIncomeInData> {

    public PayAndPhoneIncomeModel(PayAndPhoneIncomeViewModel viewModel, PayAndPhoneIncomeViewModel dataListener, Bundle arguments) {
        super(viewModel, dataListener, arguments);
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected ConsultIncomeInData produceApiInData() {
        return new ConsultIncomeInData();
    }

    @Override
    protected int makeRequest(ConsultBusiness consultBusiness, ConsultIncomeInData consultIncomeInData) {
        // The argument is sent as given, with no normalising. Bundle.getString returns null for an
        // absent key, so billCycle is then null.
        consultIncomeInData.billCycle = getArguments().getString("billCycle");
        consultBusiness.requestPayAndPhoneIncome(consultIncomeInData);
        return 5;
    }

    @Override
    protected int getPageSize() {
        // Ten items per page, compared with twenty in the other list models here.
        return 10;
    }

    @Override
    protected boolean openMock() {
        return false;
    }

    @Override
    protected Object mockData() {
        return null;
    }

    @Override
    protected ConsultBusiness produceBussiness() {
        return new ConsultBusiness();
    }

    /**
     * Does nothing with secondary-request results.
     */
    @Override
    protected void onSuccessForSecondaryRequest(RemoteRequest request, Object apiData, int requestCode, Object obj) {

    }
}
