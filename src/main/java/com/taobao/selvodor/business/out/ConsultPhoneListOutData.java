/*
 * Response body for the phone-consultation list. result carries the rows and totalCount the
 * server-side total, both read through the ListContract.ListResponse getters.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvvm.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultPhoneListOutData implements ListContract.ListResponse<ConsultPhoneListItem>, IMTOPDataObject{
    public List<ConsultPhoneListItem> result;
    public int totalCount;

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public List<ConsultPhoneListItem> getListData() {
        // Returns the field itself, which stays null until the response is filled.
        return result;
    }

}
