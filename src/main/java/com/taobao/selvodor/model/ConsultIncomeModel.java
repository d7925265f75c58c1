/*
 * Pages a doctor's consultation income for one month. makeRequest builds the query from the view
 * model's selected month and the doctor and hospital ids in DoctorPrefs. The "already_income"
 * argument chooses between received and pending income, and both use request id 5. Success
 * forwards the amount summary to the view model, while an error sets a zero amount and tax.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.ConsultIncomeInData;
import com.taobao.selvodor.business.out.ConsultIncomeAmountOutData;
import com.taobao.selvodor.business.out.ConsultIncomeOutData;
import com.taobao.selvodor.mvvm.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.YearMonthUtils;
import com.taobao.alijk.viewmodel.ConsultIncomeViewModel;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class ConsultIncomeModel extends BaseListModel<ViewProviderSupplier, ConsultBusiness, ConsultIncomeViewModel,
        ConsultIncomeViewModel, ConsultIncomeInData> {
    public ConsultIncomeModel(ConsultIncomeViewModel mviewmodel, ConsultIncomeViewModel dviewmodel, Bundle dparam) {
        super(mviewmodel, dviewmodel, dparam);
    }

    @Override
    protected ConsultIncomeInData produceApiInData() {
        return new ConsultIncomeInData();
    }

    @Override
    protected ConsultBusiness produceBussiness() {
        return new ConsultBusiness();
    }


    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected int makeRequest(ConsultBusiness bussiness, ConsultIncomeInData apiInData) {
        ConsultIncomeViewModel viewModel = getDataListener();

        // The selected month comes from the view model's LiveData value and is normalized by
        // YearMonthUtils before it is sent as billCycle.
        apiInData.billCycle = YearMonthUtils.normalizeYearMonth(viewModel.getSelectMonth().getValue());
        apiInData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        apiInData.departId = DoctorPrefs.getInstance().getHospitalId();
        // getBoolean returns false when the key is absent, so the default request is pending
        // (will) income.
        Boolean isAlreadyIncome = getArguments().getBoolean("already_income");
        if (isAlreadyIncome) {
            bussiness.requestAlreadyIncome(apiInData);
        } else {
            bussiness.requestWillIncome(apiInData);
        }
        return 5;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object apiInData, int requestId, Object result) {
        // The base class handles the list before the total amount is updated.
        super.onSuccess(request, apiInData, requestId, result);

        if (5 == requestId) {
            ConsultIncomeOutData data = (ConsultIncomeOutData) result;

            ConsultIncomeViewModel viewModel = getDataListener();
            // With no hjAmountDTO in the response, the previously shown amount is left as is.
            if (data.hjAmountDTO != null) {
                viewModel.setAmount(data.hjAmountDTO);
            }
        }
    }

    @Override
    public void onError(RemoteRequest request, Object apiInData, int requestId, MtopResponse errorResponse) {
        super.onError(request, apiInData, requestId, errorResponse);

        if (5 == requestId) {
            ConsultIncomeViewModel viewModel = getDataListener();
            // On failure the summary shows "0" for both amount and tax instead of a stale value.
            ConsultIncomeAmountOutData mode = new ConsultIncomeAmountOutData();
            mode.amount = "0";
            mode.tax = "0";
            viewModel.setAmount(mode);
        }
    }

    @Override
    protected boolean openMock() {
        return false;
    }

    @Override
    protected Object mockData() {
        return null;
    }
}
