/*
 * Adapts the result list of follow-up items to the MVP ListContract.TotalCountHolder. The total
 * reported is the size of the current result, or 0 when result is null, so it never exceeds the
 * loaded page.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvp.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConsultFollowUpListOutData implements ListContract.TotalCountHolder<ConsultFollowUpListItem>, IMTOPDataObject {
    public List<ConsultFollowUpListItem> result;

    @Override
    public int getTotalCount() {
        if(result == null) return 0;
        return result.size();
    }

    @Override
    public List<ConsultFollowUpListItem> getListData() {
        return result;
    }
}
