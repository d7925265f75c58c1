/*
 * Holds one area as a code and a description string, both read and written only through their
 * getters and setters.
 */
package com.taobao.selvodor.view.selecthospital;

import com.android.alibaba.ip.runtime.IpChange;

public class SelectHospitalAreaInfo {

    /**
     * When set, each getter and setter forwards its call and arguments to this hook and skips its
     * own body; while null, they read or write the private fields directly.
     */
    public transient static IpChange $ipChange;

    /**
     * Code and description are kept independently; nothing here checks that they match or are
     * non-null.
     */
    private String areaCode;
    private String areaDesc;

    public String getAreaCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAreaCode.()Ljava/lang/String;", new Object[]{this});
        }
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange
                .ipc$dispatch("setAreaCode.(Ljava/lang/String;)V", new Object[]{this, areaCode});
            return;
        }
        this.areaCode = areaCode;
    }

    public String getAreaDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAreaDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return areaDesc;
    }

    public void setAreaDesc(String areaDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange
                .ipc$dispatch("setAreaDesc.(Ljava/lang/String;)V", new Object[]{this, areaDesc});
            return;
        }
        this.areaDesc = areaDesc;
    }

}
