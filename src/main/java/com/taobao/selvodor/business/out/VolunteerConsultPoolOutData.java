/*
 * Response holder that exposes its result list unchanged as list data. getTotalCount always
 * returns 0, whatever the list holds.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvp.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class VolunteerConsultPoolOutData implements ListContract.TotalCountHolder<VolunteerConsultPoolItem>, IMTOPDataObject {

    public List<VolunteerConsultPoolItem> result;

    @Override
    public List<VolunteerConsultPoolItem> getListData() {
        return result;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }
}
