/*
 * Carries request parameters for a paged list call: string filters, a free-form string map and the
 * page position. The MVVMBaseListApiInData paging hooks read and write that position through
 * pageNo and pageSize.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.mvvm.MVVMBaseListApiInData;

import java.util.Map;

public class SearchDiagnosisInData extends MVVMBaseListApiInData {
    public String appId;
    public String doctorId;
    public String keyWord;
    public String categoryCode;
    public String subId;
    public Map<String,String> params;
    public int pageNo;
    public int pageSize;
    /**
     * The base contract's page number is stored under the field name pageNo, so setPageNum and
     * getPageNum both go through that one field.
     */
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
