/*
 * Response body for the family-doctor income list, holding its rows in result. It implements
 * ListContract.ListResponse but reports no total.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvvm.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FamilyDoctorIncomeOutData implements ListContract.ListResponse<FamilyDoctorIncomeItem>, IMTOPDataObject {
    public List<FamilyDoctorIncomeItem> result;

    @Override
    public List<FamilyDoctorIncomeItem> getListData() {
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
