/*
 * List response wrapper: getListData hands back the result field as it is, which may be null, and
 * getTotalCount returns 0 whatever result holds.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.selvodor.mvp.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MyAuthorizationOutData implements ListContract.TotalCountHolder<MyAuthorizationItemOutData>, IMTOPDataObject {
    public List<MyAuthorizationItemOutData> result;

    @Override
    public List<MyAuthorizationItemOutData> getListData() {
        return result;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }
}
