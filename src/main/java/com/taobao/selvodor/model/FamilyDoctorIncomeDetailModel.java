/*
 * Requests one page of a family doctor's income detail for a selected month and income category.
 * makeRequest normalises the view model's selected month with YearMonthUtils into the bill cycle.
 * It turns the selected category name into a code through IncomeCategoryCodes.categoryCodes and
 * adds the doctor id and hospital id from DoctorPrefs. It then sends the request and returns code
 * 46. Pages start at 1 and hold 20 items.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.FamilyDoctorIncomeDetailInData;
import com.taobao.selvodor.category.IncomeCategoryCodes;
import com.taobao.selvodor.mvvm.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.YearMonthUtils;
import com.taobao.alijk.viewmodel.FamilyDoctorIncomeDetailViewModel;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class FamilyDoctorIncomeDetailModel extends BaseListModel<ViewProviderSupplier, ConsultBusiness,
        FamilyDoctorIncomeDetailViewModel, FamilyDoctorIncomeDetailViewModel, FamilyDoctorIncomeDetailInData> {

    public FamilyDoctorIncomeDetailModel(FamilyDoctorIncomeDetailViewModel viewModel, FamilyDoctorIncomeDetailViewModel dataListener, Bundle arguments) {
        super(viewModel, dataListener, arguments);
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected FamilyDoctorIncomeDetailInData produceApiInData() {
        return new FamilyDoctorIncomeDetailInData();
    }

    @Override
    protected int makeRequest(ConsultBusiness consultBusiness, FamilyDoctorIncomeDetailInData familyDoctorIncomeDetailInData) {
        // The month is read from the view model at request time, so changing the selection and
        // requesting again queries the new month.
        familyDoctorIncomeDetailInData.billCycle = YearMonthUtils.normalizeYearMonth(getDataListener().getSelectMonth().getValue());
        // The category is looked up by its display name, so each name the view model can hold
        // needs a matching key in categoryCodes.
        familyDoctorIncomeDetailInData.categoryCode = IncomeCategoryCodes.categoryCodes.get(getDataListener().getCategoryName().getValue());
        familyDoctorIncomeDetailInData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        // departId is filled from the hospital id held in DoctorPrefs.
        familyDoctorIncomeDetailInData.departId = DoctorPrefs.getInstance().getHospitalId();
        consultBusiness.requestFamilyDoctorIncomeDetail(familyDoctorIncomeDetailInData);
        return 46;
    }

    @Override
    protected int getPageSize() {
        return 20;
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
