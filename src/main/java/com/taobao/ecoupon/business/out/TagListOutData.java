/*
 * Page of tags with the page number and size kept as strings; getListData gives list code the
 * result list as received, which may be null.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.selvodor.mvp.contract.ListContract;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class TagListOutData implements ListContract.TotalCountHolder<TagListItemOutData>, a_2 {
	public String pageNo;
	public String pageSize;
	public List<TagListItemOutData> result;


    @Override
    public int getTotalCount() {
        return 0;
    }

    @Override
    public List<TagListItemOutData> getListData() {
        return result;
    }
}
