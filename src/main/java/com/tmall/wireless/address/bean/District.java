/*
 * Tracks a four-level region choice of province, city, area and town as Division objects. Picking
 * a province clears city and area, and picking a city clears area, so a change at a higher level
 * forces the lower levels to be chosen again. Setting area or town clears nothing.
 */
package com.tmall.wireless.address.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.address.db.Division;

public class District {

    /**
     * Each of these is null until its setter runs; city and area also go back to null when a
     * higher level is set.
     */
    private Division province;
    private Division city;
    private Division area;

    private Division town;
    /**
     * When set, every method hands its call to ipc$dispatch instead of touching the fields.
     */
    public static transient IpChange $ipChange;

    /**
     * Town is left as it is.
     */
    public void setProvince(Division province) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setProvince.(Lcom/tmall/wireless/address/db/Division;)V", new Object[]{this, province});
            return;
        }
        this.province = province;
        city = null;
        area = null;
    }

    public void setCity(Division city) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setCity.(Lcom/tmall/wireless/address/db/Division;)V", new Object[]{this, city});
        } else {
            this.city = city;
            area = null;
        }
    }

    public void setArea(Division area) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setArea.(Lcom/tmall/wireless/address/db/Division;)V", new Object[]{this, area});
        } else {
            this.area = area;
        }
    }

    public void setTown(Division town) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setTown.(Lcom/tmall/wireless/address/db/Division;)V", new Object[]{this, town});
        } else {
            this.town = town;
        }
    }

    public Division province() {
        if ($ipChange != null) {
            return (Division) $ipChange.ipc$dispatch("province.()Lcom/tmall/wireless/address/db/Division;", new Object[]{this});
        }
        return province;
    }

    public Division city() {
        if ($ipChange != null) {
            return (Division) $ipChange.ipc$dispatch("city.()Lcom/tmall/wireless/address/db/Division;", new Object[]{this});
        }
        return city;
    }

    public Division area() {
        if ($ipChange != null) {
            return (Division) $ipChange.ipc$dispatch("area.()Lcom/tmall/wireless/address/db/Division;", new Object[]{this});
        }
        return area;
    }
}
