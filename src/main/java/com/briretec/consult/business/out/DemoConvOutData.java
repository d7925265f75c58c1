/*
 * Adapts a demo conversation reply to the counted-list contract. getListData hands back the result
 * list as is, which may be null, and getTotalCount always reports 0 whatever the list size.
 */
package com.briretec.consult.business.out;

import com.briretec.client.base.mvp.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DemoConvOutData implements ListContract.CountedListData, IMTOPDataObject {
    public List<DemoConvItem> result;

    @Override
    public List getListData() {
        return result;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }
}
