/*
 * Holds the response of the blood sugar trend list call: a user id, paging counters and a list of
 * BloodSugarTrendOutData, each grouping measurements under a measure date. The getters and setters
 * pass through the static $ipChange hook when it is set and otherwise touch the private fields.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

//血糖趋势组接口返回的实体类
public class BloodSugarTrendListOutData
        implements IMTOPDataObject{

    /**
     * One hook serves the whole class; when it is null, every accessor falls through to plain
     * field access.
     */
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

    public int getCurPage() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCurPage.()I", new Object[]{this})).intValue();
        }
        return curPage;
    }

    public void setCurPage(int curPage) {
        IpChange change = $ipChange;
        if (change != null) {
            // The int is boxed into an Integer because the hook takes its arguments as an Object
            // array.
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

    /**
     * The list reference is shared, not copied, and it stays null until setBloodSugerList runs, so
     * code that iterates it must allow for null.
     */
    public List<BloodSugarTrendOutData> getBloodSugerList() {
        IpChange change = $ipChange;
        if (change != null) {
            return (List<BloodSugarTrendOutData>) change.ipc$dispatch("getBloodSugerList.()Ljava/util/List;", new Object[]{this});
        }
        return bloodSugerList;
    }

    public void setBloodSugerList(List<BloodSugarTrendOutData> bloodSugerList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBloodSugerList.(Ljava/util/List;)V", new Object[]{this, bloodSugerList});
            return;
        }
        this.bloodSugerList = bloodSugerList;
    }

    private String userId;

    /**
     * totalNum and curPage are only stored; no bound between them is checked here.
     */
    private int totalNum;

    private int curPage;

    private List<BloodSugarTrendOutData> bloodSugerList;
}
