/*
 * Holds one city's code, description and list of areas as plain properties; the area popup shows
 * the description in its left list and indexes the area list with right-list positions. Each
 * accessor forwards to $ipChange with its signature string when that field is set, and otherwise
 * reads or writes its own field.
 */
package com.taobao.selvodor.view.selecthospital;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class SelectHospitalCityInfo {

    /**
     * While non-null, every getter returns what ipc$dispatch returns, and every setter leaves its
     * field unchanged.
     */
    public static transient IpChange $ipChange;

    public String getCityCode() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getCityCode.()Ljava/lang/String;", new Object[] { this });
        }
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCityCode.(Ljava/lang/String;)V", new Object[] { this, cityCode });
        } else {
            this.cityCode = cityCode;
        }
    }

    public String getCityDesc() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getCityDesc.()Ljava/lang/String;", new Object[] { this });
        }
        return cityDesc;
    }

    public void setCityDesc(String cityDesc) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCityDesc.(Ljava/lang/String;)V", new Object[] { this, cityDesc });
        } else {
            this.cityDesc = cityDesc;
        }
    }

    public List<SelectHospitalAreaInfo> getAreaInfoList() {
        IpChange change = $ipChange;
        if (change != null) {
            return (List<SelectHospitalAreaInfo>) change.ipc$dispatch("getAreaInfoList.()Ljava/util/List;", new Object[] { this });
        }
        return areaInfoList;
    }

    public void setAreaInfoList(List<SelectHospitalAreaInfo> areaInfoList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAreaInfoList.(Ljava/util/List;)V", new Object[] { this, areaInfoList });
        } else {
            this.areaInfoList = areaInfoList;
        }
    }

    private String cityCode;
    private String cityDesc;
    /**
     * Null until setAreaInfoList runs; the popup's area adapter calls size() on it, so each city
     * shown there needs a list, even an empty one.
     */
    private List<SelectHospitalAreaInfo> areaInfoList;
}
