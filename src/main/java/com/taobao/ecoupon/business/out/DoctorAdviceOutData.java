/*
 * Carries one advice entry as six String fields, each behind a getter/setter pair. While this
 * class's static $ipChange is null, the pair reads or writes its field directly; otherwise it
 * forwards the call to ipc$dispatch, keyed by method name and type descriptor. This hook is its
 * own field, separate from the ones in the other data classes. Unlike DiabetesInfoOutData, this
 * class is not Serializable.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorAdviceOutData implements IMTOPDataObject {

    /**
     * This field is static, so all instances of this class share it. A non-null value takes over
     * every accessor below, and a setter called then leaves its field unchanged.
     */
    public static transient IpChange $ipChange;

    /**
     * The hook's result is cast straight to String, so the hook must return a String or null for
     * this getter to succeed.
     */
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

    /**
     * This is null until set. Instances of this class are the element type of
     * DoctorAdviceResponseOutData's data list.
     */
    private String doctorId ;
    public String getDoctorName() {
        return null == $ipChange ? this.doctorName : (String) $ipChange.ipc$dispatch("getDoctorName.()Ljava/lang/String;", new Object[]{this});
    }

    public void setDoctorName(String doctorName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setDoctorName.(Ljava/lang/String;)V", new Object[]{this, doctorName});
        } else {
            this.doctorName = doctorName;
        }
    }

    private String doctorName ;
    public String getAdviceId() {
        return null == $ipChange ? this.adviceId : (String) $ipChange.ipc$dispatch("getAdviceId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAdviceId(String adviceId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setAdviceId.(Ljava/lang/String;)V", new Object[]{this, adviceId});
        } else {
            this.adviceId = adviceId;
        }
    }

    private String adviceId ;
    public String getAdviceDate() {
        return null == $ipChange ? this.adviceDate : (String) $ipChange.ipc$dispatch("getAdviceDate.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAdviceDate(String adviceDate) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setAdviceDate.(Ljava/lang/String;)V", new Object[]{this, adviceDate});
        } else {
            this.adviceDate = adviceDate;
        }
    }

    private String adviceDate ;
    public String getAdviceContent() {
        return null == $ipChange ? this.adviceContent : (String) $ipChange.ipc$dispatch("getAdviceContent.()Ljava/lang/String;", new Object[]{this});
    }

    public void setAdviceContent(String adviceContent) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setAdviceContent.(Ljava/lang/String;)V", new Object[]{this, adviceContent});
        } else {
            this.adviceContent = adviceContent;
        }
    }

    /**
     * No length limit or escaping is applied; the content is stored and returned exactly as
     * passed.
     */
    private String adviceContent ;
    public String getGiveFlowerFlag() {
        return null == $ipChange ? this.giveFlowerFlag : (String) $ipChange.ipc$dispatch("getGiveFlowerFlag.()Ljava/lang/String;", new Object[]{this});
    }

    public void setGiveFlowerFlag(String giveFlowerFlag) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setGiveFlowerFlag.(Ljava/lang/String;)V", new Object[]{this, giveFlowerFlag});
        } else {
            this.giveFlowerFlag = giveFlowerFlag;
        }
    }

    /**
     * This is a plain String like the others, and no accessor reads its content as a boolean or
     * code.
     */
    private String giveFlowerFlag ;
}
