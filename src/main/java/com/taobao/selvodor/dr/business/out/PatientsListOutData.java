/*
 * Holds one patient list response and adapts it to the list contract. getListData hands back the
 * result list itself, which stays null if none was set.
 */
package com.taobao.selvodor.dr.business.out;

import com.taobao.selvodor.mvp.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientsListOutData implements ListContract.TotalCountHolder<PatientsListItemOutData>, IMTOPDataObject {
    public String totalCount;
    public List<PatientsListItemOutData> result;

    @Override
    public List<PatientsListItemOutData> getListData() {
        return result;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }
}
