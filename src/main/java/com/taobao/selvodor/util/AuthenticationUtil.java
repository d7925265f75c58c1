/*
 * Gates features on the doctor's signing status from DoctorPrefs, and opens the authentication
 * status screen for a doctor who is not yet approved.
 */
package com.taobao.selvodor.util;

import android.content.Context;

import com.taobao.selvodor.activity.AuthenticationStatusActivity;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class AuthenticationUtil {

    /**
     * Only these three statuses count; any other value, including null, gives false.
     */
    public static boolean isApproved() {
        if ("APPROVED".equals(DoctorPrefs.getInstance().getSignedStatus())
                || "PERFECT_INFO".equals(DoctorPrefs.getInstance().getSignedStatus())
                || "OPEN_SERVICE".equals(DoctorPrefs.getInstance().getSignedStatus())
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when it opened the status screen, and false when the doctor is already
     * approved.
     */
    public static boolean openAuthenticationIfNeeded(Context context) {
        if (!isApproved()) {
            ActivityJumpUtil.getInstance().openActivityWithBundle(context, AuthenticationStatusActivity.class, null);
            return true;
        }
        return false;
    }

}
