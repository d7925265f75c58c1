/*
 * Adapts a CommonlyUsedMedicineItem list to ListContract.ListResponse: getListData hands back
 * result unchanged, possibly null, and getTotalCount always reports 0, so callers cannot learn a
 * total from it.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvvm.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CommonlyUsedMedicineOutData implements ListContract.ListResponse<CommonlyUsedMedicineItem>, IMTOPDataObject {
    public List<CommonlyUsedMedicineItem> result;

    @Override
    public List<CommonlyUsedMedicineItem> getListData() {
        return result;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }
}
