/*
 * Keeps the process-wide live role in a static field, 1 for the audience side and 2 for the host
 * side, and mirrors it into RtcUtil when set explicitly.
 */
package com.briretec.client.livebase.util;

import android.text.TextUtils;

import com.briretec.media.utils.RtcUtil;
import com.taobao.selvodor.GlobalConfig;

public class LiveRoleUtils {
    private static int role;

    private static final String LOG_TAG = "com.briretec.client.livebase.util.j";

    // 1: 观众端, 2: 主播端
    public static void setRole(int roleType) {
        role = roleType;
        // Values other than 1 or 2 are stored but leave the RtcUtil role unchanged.
        if(role == 1) {
            RtcUtil.setCurrentRole(RtcUtil.Role.GUEST);
        }else if(role == 2) {
            RtcUtil.setCurrentRole(RtcUtil.Role.HOST);
        }
    }

    public static int getRole() {
        return role;
    }

    /**
     * Maps two fixed package names to 2 and 1 without updating RtcUtil; any other or empty name
     * keeps the current role, which is 0 before any assignment.
     */
    public static int detectRole() {
        String packageName = GlobalConfig.getApplication().getPackageName();
        if(TextUtils.isEmpty(packageName)) {
            return role;
        }
        if(packageName.equals("com.briretec.manager")) {
            role = 2;
        }else if(packageName.equals("com.mellazo.user")) {
            role = 1;
        }
        return role;
    }
}
