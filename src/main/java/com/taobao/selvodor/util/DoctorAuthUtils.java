/*
 * Gates doctor-only features on the signed status kept in DoctorStorage: isApproved accepts three
 * status strings, and isUnSignedAndJumped uses that check to open AuthenticationStatusActivity
 * when it fails. Each method first hands the call to $ipChange's ipc$dispatch with its signature
 * and arguments when that field is set, skipping the body below.
 */
package com.taobao.selvodor.util;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.activity.AuthenticationStatusActivity;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class DoctorAuthUtils {

    public static transient IpChange $ipChange;

    public static boolean isApproved() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("isApproved.()Z", new Object[0]);
        }

        // getSignedStatus is read again for each comparison; a null or any other status falls
        // through to false, since equals on a string literal does not throw on null.
        if ("APPROVED".equals(DoctorStorage.getInstance().getSignedStatus())//认证通过
                || "PERFECT_INFO".equals(DoctorStorage.getInstance().getSignedStatus())//完善信息(准)
                || "OPEN_SERVICE".equals(DoctorStorage.getInstance().getSignedStatus())) { //完善信息
            return true;
        } else {
            return false;
        }
    }


    public static boolean isUnSignedAndJumped(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("isUnSignedAndJumped.(Landroid/content/Context;)Z", new Object[]{context});
        }

        // When the status is not approved, the status page opens with no bundle and true tells the
        // caller to stop its own flow.
        if (!isApproved()) {
            ActivityJumpUtil.getInstance().openActivityWithBundle(context, AuthenticationStatusActivity.class, null);
            return true;
        }
        return false;
    }
}
