/*
 * Wraps one page of blood sugar analysis reports returned over mtop: the user id, an HTML5 page
 * address, the list of BloodSugarAnalysisOutData entries and the paging counters curPage and
 * totalNum. Every accessor defers to the static $ipChange hook when it is non-null and otherwise
 * touches its private field.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BloodSugarAnalysisResponseOutData
        implements IMTOPDataObject{

    public static transient IpChange $ipChange;

    public String getUserId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return userId;
    }

    public void setUserId(String userId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }

    public String getHtml5Url() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getHtml5Url.()Ljava/lang/String;", new Object[]{this});
        }
        return html5Url;
    }

    public void setHtml5Url(String html5Url) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setHtml5Url.(Ljava/lang/String;)V", new Object[]{this, html5Url});
            return;
        }
        this.html5Url = html5Url;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is seen by this object;
     * the value is null when no list was set.
     */
    public List<BloodSugarAnalysisOutData> getBloodSugarReportList() {
        IpChange change = $ipChange;
        if (change != null) {
            // The hook's Object result is cast to the generic list type without a check, so a
            // wrong element type would only show up later, as a ClassCastException where an
            // element is read.
            return (List<BloodSugarAnalysisOutData>) change.ipc$dispatch("getBloodSugarReportList.()Ljava/util/List;", new Object[]{this});
        }
        return bloodSugarReportList;
    }

    public void setBloodSugarReportList(List<BloodSugarAnalysisOutData> bloodSugarReportList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBloodSugarReportList.(Ljava/util/List;)V", new Object[]{this, bloodSugarReportList});
            return;
        }
        this.bloodSugarReportList = bloodSugarReportList;
    }

    public int getCurPage() {
        IpChange change = $ipChange;
        if (change != null) {
            // The hook returns a boxed value, so it is read through Number and unboxed; a null
            // result here would throw NullPointerException.
            return ((Number) change.ipc$dispatch("getCurPage.()I", new Object[]{this})).intValue();
        }
        return curPage;
    }

    public void setCurPage(int curPage) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCurPage.(I)V", new Object[]{this, new Integer(curPage)});
            return;
        }
        this.curPage = curPage;
    }

    public int getTotalNum() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getTotalNum.()I", new Object[]{this})).intValue();
        }
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTotalNum.(I)V", new Object[]{this, new Integer(totalNum)});
            return;
        }
        this.totalNum = totalNum;
    }

    private String userId;

    private String html5Url;

    private List<BloodSugarAnalysisOutData> bloodSugarReportList;
    /**
     * Both counters default to 0 when the response leaves them unset, and that cannot be told
     * apart from a real zero.
     */
    private int curPage;
    private int totalNum;

}
