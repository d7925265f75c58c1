/*
 * Holds a list of MassTextingOutData entries alongside a doctorId string and the int counters
 * curPage and totalNum. Each is read and written through accessors that go straight to the field.
 * When the class's static $ipChange hook is set, the call is forwarded to ipc$dispatch instead.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MassTextingListOutData implements IMTOPDataObject {

    public static transient IpChange $ipChange;

    /**
     * On the direct path this returns the stored list reference itself, so the caller shares it
     * with whoever set it. It is null until set.
     */
    public List<MassTextingOutData> getDocGroupMsgInfoList() {
        return null == $ipChange ? this.docGroupMsgInfoList : (List) $ipChange.ipc$dispatch("getDocGroupMsgInfoList.()Ljava/util/List;", new Object[]{this});
    }

    public void setDocGroupMsgInfoList(List<MassTextingOutData> docGroupMsgInfoList) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setDocGroupMsgInfoList.(Ljava/util/List;)V", new Object[]{this, docGroupMsgInfoList});
        } else {
            this.docGroupMsgInfoList = docGroupMsgInfoList;
        }
    }

    private List<MassTextingOutData> docGroupMsgInfoList ;
    public String getDoctorId() {
        return null == $ipChange ? this.doctorId : (String) $ipChange.ipc$dispatch("getDoctorId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setDoctorId(String doctorId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setDoctorId.(Ljava/lang/String;)V", new Object[]{this, doctorId});
        } else {
            this.doctorId = doctorId;
        }
    }

    private String doctorId ;
    /**
     * The hook must return a Number here; a null result throws NullPointerException when it is
     * unboxed to int.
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
    /**
     * With no hook, a fresh instance reports 0 whether or not a count was ever set, so 0 does not
     * mean the list is empty.
     */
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
}
