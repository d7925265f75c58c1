/*
 * Adapts an income response to the MVVM ListContract.ListResponse. Neither method reads the
 * hjAmountDTO summary: getListData returns vHjFcBillSelvodorDTOList directly, possibly null, and
 * getTotalCount is always 0.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvvm.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultIncomeOutData implements ListContract.ListResponse<ConsultIncomeItem>, IMTOPDataObject {
    public ConsultIncomeAmountOutData hjAmountDTO;
    public List<ConsultIncomeItem> vHjFcBillSelvodorDTOList;

    @Override
    public List<ConsultIncomeItem> getListData() {
        return vHjFcBillSelvodorDTOList;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }
}
