/*
 * Wraps a list of DoctorAdviceOutData entries together with two int counters and a nested DataObj
 * holder, all behind getter/setter pairs. Each pair defers to a static $ipChange hook when it is
 * set. On the direct path, setData stores the caller's list reference as given, so later changes
 * to that list show through getData. DataObj keeps a static hook of its own.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorAdviceResponseOutData implements IMTOPDataObject {

    public static transient IpChange $ipChange;

    public List<DoctorAdviceOutData> getData() {
        // On the hook path, the result is cast to the raw List type, so its element type is not
        // checked here. A list holding other objects fails only when an element is read as
        // DoctorAdviceOutData.
        return null == $ipChange ? this.data : (List) $ipChange.ipc$dispatch("getData.()Ljava/util/List;", new Object[]{this});
    }

    public void setData(List<DoctorAdviceOutData> data) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    private List<DoctorAdviceOutData> data ;
    /**
     * The int result is narrowed from whatever Number the hook returns. Both curPage and totalNum
     * default to 0, and no code here relates them to the size of the list.
     */
    public int getCurPage() {
        return null == $ipChange ? this.curPage : ((Number) $ipChange.ipc$dispatch("getCurPage.()I", new Object[]{this})).intValue();
    }

    public void setCurPage(int curPage) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setCurPage.(I)V", new Object[]{this, Integer.valueOf(curPage)});
        } else {
            this.curPage = curPage;
        }
    }

    private int curPage ;
    public int getTotalNum() {
        return null == $ipChange ? this.totalNum : ((Number) $ipChange.ipc$dispatch("getTotalNum.()I", new Object[]{this})).intValue();
    }

    public void setTotalNum(int totalNum) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTotalNum.(I)V", new Object[]{this, Integer.valueOf(totalNum)});
        } else {
            this.totalNum = totalNum;
        }
    }

    private int totalNum ;
    public DataObj getDataObj() {
        return null == $ipChange ? this.dataObj : (DataObj) $ipChange.ipc$dispatch("getDataObj.()Lcom/taobao/ecoupon/business/out/DoctorAdviceResponseOutData$DataObj;", new Object[]{this});
    }

    public void setDataObj(DataObj dataObj) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setDataObj.(Lcom/taobao/ecoupon/business/out/DoctorAdviceResponseOutData$DataObj;)V", new Object[]{this, dataObj});
        } else {
            this.dataObj = dataObj;
        }
    }

    /**
     * This is null until setDataObj runs, so callers must check it before reading clubMemberFlag.
     */
    private DataObj dataObj ;

    /**
     * Because the class is static and nested, it needs no outer instance. Its $ipChange is a
     * distinct field, so setting the outer class's hook does not reroute DataObj accessors.
     */
    public static class DataObj {

        public static transient IpChange $ipChange;

        public String getClubMemberFlag() {
            return null == $ipChange ? this.clubMemberFlag : (String) $ipChange.ipc$dispatch("getClubMemberFlag.()Ljava/lang/String;", new Object[]{this});
        }

        public void setClubMemberFlag(String clubMemberFlag) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("setClubMemberFlag.(Ljava/lang/String;)V", new Object[]{this, clubMemberFlag});
            } else {
                this.clubMemberFlag = clubMemberFlag;
            }
        }

        private String clubMemberFlag ;
    }
}
