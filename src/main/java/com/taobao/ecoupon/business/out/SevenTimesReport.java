/*
 * Serializable wrapper around one list of TrendReport entries. The getter and setter forward to
 * ipc$dispatch when the static $ipChange hook is set, and otherwise read or replace the field
 * directly.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SevenTimesReport implements Serializable, IMTOPDataObject{

    public static transient IpChange $ipChange;

	private List<TrendReport> bloodSugarTypeList;

	public List<TrendReport> getBloodSugarTypeList() {
        IpChange ipChange = $ipChange;
        return ( ipChange instanceof IpChange)?(List<TrendReport> )ipChange.ipc$dispatch("getBloodSugarTypeList.()Ljava/util/List;", new Object[]{this}):bloodSugarTypeList;
	}

	public void setBloodSugarTypeList(List<TrendReport> bloodSugarTypeList) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBloodSugarTypeList.(Ljava/util/List;)V", new Object[]{this,bloodSugarTypeList});
        } else {
            // Stores the caller's list reference itself, so later changes to that list show
            // through getBloodSugarTypeList.
            this.bloodSugarTypeList = bloodSugarTypeList;
        }
	}
}
