/*
 * Decides, by SDK level and ROM, whether overlay permission must be checked and which window type
 * an overlay uses. Below KitKat nothing is checked. From KitKat up to before N_MR1, the check
 * happens only when RomUtils.isMiuiRom or isMeizuRom is true, and other ROMs use TYPE_TOAST. From
 * N_MR1 on, the permission is always checked.
 */
package com.briretec.rtc.floating.util;

import android.Manifest;
import android.os.Build;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.permission.compat.PermissionChecker2;
import com.briretec.rtc.base.floatingwidow.utils.RomUtils;
import com.taobao.selvodor.GlobalConfig;

public class OverlayPermissions {
    public static boolean isOverlayPermissionMissing() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // In this range other ROMs get TYPE_TOAST from getWindowType, which matches this "not
            // missing" answer.
            if (!(RomUtils.isMiuiRom() || RomUtils.isMeizuRom())) {
                return false;
            }
        }

        // Uses the application context, so the answer does not depend on any activity.
        return !PermissionChecker2.hasPermissions(GlobalConfig.getApplication(),
                new String[] {Manifest.permission.SYSTEM_ALERT_WINDOW});
    }

    public static int getWindowType() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            if (RomUtils.isMiuiRom() || RomUtils.isMeizuRom()) {
                return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                return WindowManager.LayoutParams.TYPE_TOAST;
            }
        }

        // From O on, TYPE_APPLICATION_OVERLAY is the type for app overlay windows. Apps targeting
        // O may not use the older alert types for overlays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }
}
