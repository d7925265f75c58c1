/*
 * Reports whether the VR payment service is working; when no $ipChange dispatcher is set it always
 * answers false.
 */
package com.alipay.android.app.vr;

import com.android.alibaba.ip.runtime.IpChange;

public class VrPayInterfaceImpl {
    public static transient /* synthetic */ IpChange $ipChange;

    public static boolean isVrSvcWorking() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isVrSvcWorking.()Z", new Object[0])).booleanValue();
        }
        return false;
    }
}
