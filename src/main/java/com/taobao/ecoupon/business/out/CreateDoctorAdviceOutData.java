/*
 * Carries the single boolean result of a create-doctor-advice call on top of DianApiInData; its
 * getter and setter defer to the static $ipChange hook when it is set.
 */
package com.taobao.ecoupon.business.out;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.network.DianApiInData;

public class CreateDoctorAdviceOutData extends DianApiInData {

    public static transient IpChange $ipChange;

    public boolean isFlag() {
        IpChange change = $ipChange;
        if (change != null) {
            return (boolean) change.ipc$dispatch("isFlag.()Z", new Object[]{this});
        }
        return flag;
    }

    public void setFlag(boolean flag) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setFlag.(Z)V", new Object[]{this, new Boolean(flag)});
            return;
        }
        this.flag = flag;
    }

    /**
     * Defaults to false if it is never set.
     */
    private boolean flag;
}
