/*
 * Wraps a single string rn behind an accessor pair that forwards to ipc$dispatch when the static
 * $ipChange hook is set; unlike its neighbours, it does not implement IMTOPDataObject.
 */
package com.taobao.selvodor.business.out;

import com.android.alibaba.ip.runtime.IpChange;

public class RnOutData {
    public static transient IpChange $ipChange;

    public String getRn() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getRn.()Ljava/lang/String;", new Object[]{this});
        }
        return rn;
    }

    public void setRn(String rn) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setRn.(Ljava/lang/String;)V", new Object[]{this, rn});
        } else {
            this.rn = rn;
        }
    }

    /**
     * Starts as "", so getRn returns an empty string rather than null unless setRn(null) was
     * called.
     */
    private String rn = "";
}
