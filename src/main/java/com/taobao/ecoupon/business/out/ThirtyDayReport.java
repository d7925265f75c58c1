/*
 * Serializable result holding a start day, an end day and a list of BloodSugerModel entries, each
 * read and replaced through a getter/setter pair. Every accessor tests the static $ipChange hook
 * first. When the hook is set, the call goes through ipc$dispatch instead of touching the field.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 血糖测量结果
 */
public class ThirtyDayReport implements Serializable, IMTOPDataObject {

    public static transient IpChange $ipChange;

    /**
     * Both days are plain Strings; nothing here parses them or checks that startDay comes before
     * endDay.
     */
    private String startDay;
    private String endDay;
	/**
	 * Null until setBloodSugarStatusList runs, and the getter returns the stored reference rather
	 * than a copy.
	 */
	private List<BloodSugerModel> bloodSugarStatusList;

	public String getStartDay() {
        IpChange ipChange = $ipChange;
        return ( ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getStartDay.()Ljava/lang/String;", new Object[]{this}):startDay;
	}

	public void setStartDay(String startDay) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStartDay.(Ljava/lang/String;)V", new Object[]{this,startDay});
        } else {
            this.startDay = startDay;
        }
	}

	public String getEndDay() {
        IpChange ipChange = $ipChange;
        return ( ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getEndDay.()Ljava/lang/String;", new Object[]{this}):endDay;
	}

	public void setEndDay(String endDay) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEndDay.(Ljava/lang/String;)V", new Object[]{this,endDay});
        } else {
            this.endDay = endDay;
        }
	}

	public List<BloodSugerModel> getBloodSugarStatusList() {
        IpChange ipChange = $ipChange;
        // The dispatch result is cast to List<BloodSugerModel> without checking its elements,
        // because generic types are erased at run time.
        return ( ipChange instanceof IpChange)?(List<BloodSugerModel> )ipChange.ipc$dispatch("getBloodSugarStatusList.()Ljava/util/List;", new Object[]{this}):bloodSugarStatusList;
	}

	public void setBloodSugarStatusList(List<BloodSugerModel> bloodSugarStatusList) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBloodSugarStatusList.(Ljava/util/List;)V", new Object[]{this,bloodSugarStatusList});
        } else {
            // Stores the reference as given, including null.
            this.bloodSugarStatusList = bloodSugarStatusList;
        }
	}
}
