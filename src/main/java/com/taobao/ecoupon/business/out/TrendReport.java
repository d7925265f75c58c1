/*
 * Holds a type label and the list of BloodModel entries for it. The getter/setter pairs forward to
 * ipc$dispatch whenever the static $ipChange hook is set, and otherwise use the fields directly.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 血糖趋势
 */
public class TrendReport implements Serializable, IMTOPDataObject {

    public static transient IpChange $ipChange;

    /**
     * Kept as a raw String; no set of allowed values is enforced here.
     */
    private String bloodSugerType;
    private List<BloodModel> bloodSugarInfoList;

    public String getBloodSugerType() {
        IpChange ipChange = $ipChange;
        return ( ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getBloodSugerType.()Ljava/lang/String;", new Object[]{this}):bloodSugerType;
    }

    public void setBloodSugerType(String bloodSugerType) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBloodSugerType.(Ljava/lang/String;)V", new Object[]{this,bloodSugerType});
        } else {
            this.bloodSugerType = bloodSugerType;
        }
    }

    public List<BloodModel> getBloodSugarInfoList() {
        IpChange ipChange = $ipChange;
        // Returns null until a list has been set.
        return ( ipChange instanceof IpChange)?(List<BloodModel> )ipChange.ipc$dispatch("getBloodSugarInfoList.()Ljava/util/List;", new Object[]{this}):bloodSugarInfoList;
    }

    public void setBloodSugarInfoList(List<BloodModel> bloodSugarInfoList) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBloodSugarInfoList.(Ljava/util/List;)V", new Object[]{this,bloodSugarInfoList});
        } else {
            // Keeps the caller's list reference, so the list may be shared with whoever built it.
            this.bloodSugarInfoList = bloodSugarInfoList;
        }
    }
}
