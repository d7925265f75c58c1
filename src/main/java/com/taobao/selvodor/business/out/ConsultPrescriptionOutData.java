/*
 * Response body for a prescription list: the rows in result and the total count in totalCount,
 * both exposed through ListContract.ListResponse.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvvm.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultPrescriptionOutData implements ListContract.ListResponse<ConsultPrescriptionResultItem>, IMTOPDataObject {
    public List<ConsultPrescriptionResultItem> result;
    public int totalCount;

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public List<ConsultPrescriptionResultItem> getListData() {
        // Returns the field itself, which stays null until the response is filled.
        return result;
    }
}
