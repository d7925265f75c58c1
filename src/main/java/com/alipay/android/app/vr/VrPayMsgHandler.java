/*
 * Static hooks for VR payment: with no $ipChange dispatcher set, isVrPay returns false for every
 * bizId and handleMsg does nothing. When a dispatcher is set, each call is forwarded to it under
 * its signature string.
 */
package com.alipay.android.app.vr;

import com.alipay.android.msp.drivers.actions.UIAction;
import com.android.alibaba.ip.runtime.IpChange;

public class VrPayMsgHandler {
    public static transient /* synthetic */ IpChange $ipChange;

    public static boolean isVrPay(int bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isVrPay.(I)Z", new Object[]{new Integer(bizId)})).booleanValue();
        }
        return false;
    }

    public static void handleMsg(UIAction action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleMsg.(Lcom/alipay/android/msp/drivers/actions/UIAction;)V", new Object[]{action});
        }
    }
}
