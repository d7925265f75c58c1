/*
 * Response body for the family-doctor income detail list, holding its rows in result. It
 * implements ListContract.ListResponse but reports no total.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvvm.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FamilyDoctorIncomeDetailOutData implements ListContract.ListResponse<ConsultIncomeItem>, IMTOPDataObject {

    public List<ConsultIncomeItem> result;

    @Override
    public List<ConsultIncomeItem> getListData() {
        return result;
    }

    /**
     * Always returns 0, whatever result holds.
     */
    @Override
    public int getTotalCount() {
        return 0;
    }
}
