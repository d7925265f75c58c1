/*
 * Carries one page of interview task results. The current page and the total count are both kept
 * as strings, and the interviewer entries sit in a list, all reached through plain getters and
 * setters.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class QueryInterviewTaskOutData implements a_2 {
    private String curPage;
    private String totalNum;
    private List<InterviewerOutData> data;

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public List<InterviewerOutData> getData() {
        return data;
    }

    public void setData(List<InterviewerOutData> data) {
        this.data = data;
    }

}
