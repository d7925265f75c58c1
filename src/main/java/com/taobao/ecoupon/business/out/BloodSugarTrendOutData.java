/*
 * Represents one group of blood sugar measurements under a single measure date, serving both as an
 * mtop data object and as a list item bean. Through IItemBean it names BloodSugarTrendProvider as
 * its view provider class, so code that works from IItemBean can find the provider that renders
 * it. Each method first defers to the static $ipChange hook when that hook is set.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.provider.IItemBean;
import com.taobao.ecoupon.provider.IViewProvider;
import com.taobao.ecoupon.provider.impl.BloodSugarTrendProvider;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BloodSugarTrendOutData implements IItemBean, IMTOPDataObject {

    public static transient IpChange $ipChange;

    public String getMeasureDate() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getMeasureDate.()Ljava/lang/String;", new Object[]{this});
        }
        return measureDate;
    }

    public void setMeasureDate(String measureDate) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMeasureDate.(Ljava/lang/String;)V", new Object[]{this, measureDate});
            return;
        }
        this.measureDate = measureDate;
    }

    public List<MeasureData> getMeasureData() {
        IpChange change = $ipChange;
        if (change != null) {
            return (List<MeasureData>) change.ipc$dispatch("getMeasureData.()Ljava/util/List;", new Object[]{this});
        }
        return measureData;
    }

    public void setMeasureData(List<MeasureData> measureData) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMeasureData.(Ljava/util/List;)V", new Object[]{this, measureData});
            return;
        }
        this.measureData = measureData;
    }

    public boolean isAll() {
        IpChange change = $ipChange;
        if (change != null) {
            // The hook's Object result is cast straight to boolean, which unboxes it, so a null
            // result would throw NullPointerException.
            return (boolean) change.ipc$dispatch("isAll.()Z", new Object[]{this});
        }
        return isAll;
    }

    public void setIsAll(boolean isAll) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setIsAll.(Z)V", new Object[]{this, new Boolean(isAll)});
            return;
        }
        this.isAll = isAll;
    }

    /**
     * Returns the class itself rather than an instance, so the receiver decides how and when to
     * create the provider; every instance maps to the same provider.
     */
    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Class<? extends IViewProvider>) change.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this});
        }
        return BloodSugarTrendProvider.class;
    }

    private String measureDate;

    /**
     * Null until set; the element type MeasureData is referenced without an import, so it is
     * resolved from this package.
     */
    private List<MeasureData> measureData;

    /**
     * Starts false on every new object, and only setIsAll changes it.
     */
    private boolean isAll = false;
}
