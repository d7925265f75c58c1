/*
 * Holds one measurement record as five plain String fields: time, value, status, a second status
 * and a type. Each field is filled and read through a getter/setter pair, and the class reports
 * MeasureProvider as the view provider for the record as a list item. Each accessor first reads
 * the static $ipChange hook. When the hook is non-null, the call goes to ipc$dispatch with the
 * method's signature string and its arguments, and the field is neither read nor written locally.
 * With no hook set, the accessors act as plain field access, and no value is checked or converted.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.provider.IItemBean;
import com.taobao.ecoupon.provider.IViewProvider;
import com.taobao.ecoupon.provider.impl.MeasureProvider;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 血糖测量结果
 *
 */
public class MeasureData implements IItemBean, IMTOPDataObject {

    /**
     * Shared by every instance, so setting it once redirects the accessors of all MeasureData
     * objects at the same time.
     */
    public static transient IpChange $ipChange;

    private String measureTime;	//测量时间
    private String bloodSugerValue;	//血糖
    private String bloodSugerStatus;

    private String status;//状态

    public MeasureData() {
    }

    /**
     * @return the measureTime
     */
    public String getMeasureTime() {
        IpChange ipChange = $ipChange;
        // The instanceof test is false for null, so it also serves as the null check. The dispatch
        // result is cast to String, so the hook has to return a String or null.
        return ( ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getMeasureTime.()Ljava/lang/String;", new Object[]{this}):measureTime;
    }

    /**
     * @param measureTime the measureTime to set
     */
    public void setMeasureTime(String measureTime) {
        IpChange ipChange = $ipChange;
        // Setters follow the same rule: with a hook set, the new value travels in the argument
        // array after this, and this.measureTime stays unchanged.
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMeasureTime.(Ljava/lang/String;)V", new Object[]{this,measureTime});
        } else {
            this.measureTime = measureTime;
        }
    }

    /**
     * @return the bloodSugerValue
     */
    public String getBloodSugerValue() {
        IpChange ipChange = $ipChange;
        return ( ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getBloodSugerValue.()Ljava/lang/String;", new Object[]{this}):bloodSugerValue;
    }

    /**
     * @param bloodSugerValue the bloodSugerValue to set
     */
    public void setBloodSugerValue(String bloodSugerValue) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBloodSugerValue.(Ljava/lang/String;)V", new Object[]{this,bloodSugerValue});
        } else {
            this.bloodSugerValue = bloodSugerValue;
        }
    }

    /**
     * @return the bloodSugerStatus
     */
    public String getBloodSugerStatus() {
        IpChange ipChange = $ipChange;
        return ( ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getBloodSugerStatus.()Ljava/lang/String;", new Object[]{this}):bloodSugerStatus;
    }

    /**
     * @param bloodSugerStatus the bloodSugerStatus to set
     */
    public void setBloodSugerStatus(String bloodSugerStatus) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBloodSugerStatus.(Ljava/lang/String;)V", new Object[]{this,bloodSugerStatus});
        } else {
            this.bloodSugerStatus = bloodSugerStatus;
        }
    }

    /**
     * @return the status
     */
    public String getStatus() {
        IpChange ipChange = $ipChange;
        return ( ipChange instanceof IpChange)?(String)ipChange.ipc$dispatch("getStatus.()Ljava/lang/String;", new Object[]{this}):status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStatus.(Ljava/lang/String;)V", new Object[]{this,status});
        } else {
            this.status = status;
        }
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        IpChange ipChange = $ipChange;
        // Returns the class object rather than an instance. With no hook, every MeasureData maps
        // to MeasureProvider whatever its field values are.
        return ( ipChange instanceof IpChange)?(Class<? extends IViewProvider> )ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this}):MeasureProvider.class;
    }

	/**
	 * Declared after the methods but handled like the other fields; it stays null until
	 * setBloodSugerType is called.
	 */
	private String bloodSugerType;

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

}
