/*
 * Carries the app id, keyword and an extra parameter map, with the base class's paging mapped onto
 * pageNo and pageSize.
 */
package com.taobao.selvodor.business.in;

import java.util.Map;

import com.taobao.selvodor.mvp.BaseListApiInData;

/**
 * Request parameters of the MedicineRecommendSearchSuggest call (a paged list).
 */
public class MedicineRecommendSearchSuggestInData extends BaseListApiInData {
    public String appId;
    public String keyword;
    /**
     * No method here touches params; it stays null unless a map is assigned, and an assigned map
     * is held by reference, not copied.
     */
    public Map<String, String> params;
    public int pageNo;
    public int pageSize;

    @Override
    public void setPageNum(int pageNum) {
        this.pageNo = pageNum;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int getPageNum() {
        return pageNo;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }
}
