/*
 * Requests a family doctor's income summary for the month selected in the view model. makeRequest
 * normalises that month into the bill cycle with YearMonthUtils and adds the doctor id and
 * hospital id from DoctorPrefs. It then calls requestFamilyDoctorIncome and returns code 45.
 * Paging starts at page 1 with 20 items.
 */
package com.taobao.selvodor.model;

import android.os.Bundle;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.in.FamilyDoctorIncomeInData;
import com.taobao.selvodor.mvvm.base.BaseListModel;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.YearMonthUtils;
import com.taobao.alijk.viewmodel.FamilyDoctorIncomeViewModel;

public class FamilyDoctorIncomeModel extends BaseListModel<ViewProviderSupplier, ConsultBusiness,
        FamilyDoctorIncomeViewModel, FamilyDoctorIncomeViewModel, FamilyDoctorIncomeInData> {

    public FamilyDoctorIncomeModel(FamilyDoctorIncomeViewModel viewModel, FamilyDoctorIncomeViewModel dataListener, Bundle arguments) {
        super(viewModel, dataListener, arguments);
    }

    @Override
    protected int getInitPageNum() {
        return 1;
    }

    @Override
    protected FamilyDoctorIncomeInData produceApiInData() {
        return new FamilyDoctorIncomeInData();
    }

    @Override
    protected int makeRequest(ConsultBusiness consultBusiness, FamilyDoctorIncomeInData familyDoctorIncomeInData) {
        // The selected month is read on every request, so the result always follows the current
        // selection.
        familyDoctorIncomeInData.billCycle = YearMonthUtils.normalizeYearMonth(getDataListener().getSelectMonth().getValue());
        familyDoctorIncomeInData.doctorId = DoctorPrefs.getInstance().getDoctorId();
        // departId carries the hospital id, as in the other DoctorPrefs-based requests here.
        familyDoctorIncomeInData.departId = DoctorPrefs.getInstance().getHospitalId();
        consultBusiness.requestFamilyDoctorIncome(familyDoctorIncomeInData);
        return 45;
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
}
