/*
 * Page of patients that can be added to a tag, exposed to list code through getListData, which
 * returns the result list as received, possibly null.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.selvodor.mvp.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class TagAddPatientListOutData implements ListContract.TotalCountHolder<TagAddPatientsListItemOutData>, a_2 {
    public String totalCount;
    public List<TagAddPatientsListItemOutData> result;

    @Override
    public int getTotalCount() {
        return 0;
    }

    @Override
    public List<TagAddPatientsListItemOutData> getListData() {
        return result;
    }
}
