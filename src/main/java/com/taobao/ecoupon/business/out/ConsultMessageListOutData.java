/*
 * MTOP result holding consult session rows, exposed to list code through
 * ListContract.TotalCountHolder.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.selvodor.mvp.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultMessageListOutData implements ListContract.TotalCountHolder<ConsultMessageListItem>, IMTOPDataObject {
    public List<ConsultMessageListItem> result;

    @Override
    public int getTotalCount() {
        if(result == null) {
            return 0;
        } else {
            return result.size();
        }
    }

    @Override
    public List<ConsultMessageListItem> getListData() {
        return result;
    }
}
