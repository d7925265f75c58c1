/*
 * One page of patients. Unlike most response classes here it also has setters, so client code can
 * set the page number, the total and the list, not only read them.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of patients. Page number and total arrive as strings.
 */
public class SearchPatientListOutData implements IMTOPDataObject {
    private String curPage;
    private String totalNum;
    private List<SearchPatientItem> data;

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    /**
     * Text, not a number; parse it before comparing it with a count, and expect null if it was
     * never set.
     */
    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Null when the list was never set; an empty page is not the same as a missing one.
     */
    public List<SearchPatientItem> getData() {
        return data;
    }

    public void setData(List<SearchPatientItem> data) {
        this.data = data;
    }
}
