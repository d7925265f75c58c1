/*
 * Holds a doctor tag id string, a message content string and two paging ints, on an object that
 * extends DianApiInData. Each getter and setter checks the static $ipChange. When present, the
 * call is forwarded through ipc$dispatch with the method name and JVM descriptor and an argument
 * array led by this. Otherwise the field is read or written directly, and on the forwarded path
 * the setter writes nothing itself.
 */
package com.taobao.ecoupon.business.in;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.network.DianApiInData;

public class GroupMsgInData extends DianApiInData {

    // Looked up by name by the instant-patch runtime.
    public static transient IpChange $ipChange;

    /**
     * A single String whatever it contains; this class does no splitting or parsing of separate
     * ids.
     */
    private String doctorTagIds;

    public String getDoctorTagIds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDoctorTagIds.()Ljava/lang/String;", new Object[]{this});
        }
        return this.doctorTagIds;
    }

    public void setDoctorTagIds(String doctorTagIds) {
        IpChange ipChange = $ipChange;
        // The argument array is {this, doctorTagIds}, matching the one-String descriptor
        // (Ljava/lang/String;)V.
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDoctorTagIds.(Ljava/lang/String;)V", new Object[]{this, doctorTagIds});
        } else {
            this.doctorTagIds = doctorTagIds;
        }
    }

    /**
     * Kept verbatim, with no length or emptiness check here.
     */
    private String msgContent;

    public String getMsgContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMsgContent.()Ljava/lang/String;", new Object[]{this});
        }
        return this.msgContent;
    }

    public void setMsgContent(String msgContent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMsgContent.(Ljava/lang/String;)V", new Object[]{this, msgContent});
        } else {
            this.msgContent = msgContent;
        }
    }

    /**
     * Defaults to 0; the value is stored without validation.
     */
    private int curPage;

    public int getCurPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The Number cast lets the forwarded result be any numeric box; for example, Long 4
            // gives 4.
            return ((Number) ipChange.ipc$dispatch("getCurPage.()I", new Object[]{this})).intValue();
        }
        return this.curPage;
    }

    public void setCurPage(int curPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed because ipc$dispatch takes Objects only.
            ipChange.ipc$dispatch("setCurPage.(I)V", new Object[]{this, new Integer(curPage)});
        } else {
            this.curPage = curPage;
        }
    }

    /**
     * Stored as is; 0 until set.
     */
    private int pageSize;

    public int getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPageSize.()I", new Object[]{this})).intValue();
        }
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPageSize.(I)V", new Object[]{this, new Integer(pageSize)});
        } else {
            this.pageSize = pageSize;
        }
    }
}
