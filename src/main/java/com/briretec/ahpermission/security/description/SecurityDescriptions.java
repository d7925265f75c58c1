/*
 * Holds the user-facing title and explanation shown for each sensitive Android permission, keyed
 * by manifest permission name. The static block fills one map through the init methods, and
 * getDescription looks a permission up there, falling back to the entry stored under
 * "SECURITY_DESC_DEFAULT". Related permissions, such as coarse and fine location, share one bean
 * instance.
 */
package com.briretec.ahpermission.security.description;

import android.Manifest;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.briretec.ahpermission.security.bean.AhPermissionSecurityDescBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全说明文案
 */
public final class SecurityDescriptions {

    /**
     * Written only in the static block and read afterwards; each value is one bean per topic,
     * reused across that topic's permissions.
     */
    private static final Map<String, AhPermissionSecurityDescBean> descriptions;

    static {
        // initDefault runs first, so the fallback key is present before any lookup can happen.
        descriptions = new HashMap<>();
        initDefault();
        initLocation();
        initBackgroundLocation();
        initCamera();
        initMicrophone();
        initStorage();
        initCalendar();
        initPhoneState();
        initSensors();
    }

    /**
     * Never returns null while the default entry exists. A null, empty or unregistered permission,
     * such as "android.permission.SEND_SMS", which no init method adds, gets the default bean.
     */
    @NonNull
    public static AhPermissionSecurityDescBean getDescription(String permission) {
        if (!TextUtils.isEmpty(permission)) {
            AhPermissionSecurityDescBean desc = descriptions.get(permission);
            if (desc != null) {
                return desc;
            }
        }
        return descriptions.get("SECURITY_DESC_DEFAULT");
    }

    /**
     * The generic text used for every permission without a specific entry.
     */
    private static void initDefault() {
        AhPermissionSecurityDescBean desc = new AhPermissionSecurityDescBean(
                "设备权限",
                "为向您提供健康医疗服务，申请访问您的设备权限"
        );
        descriptions.put("SECURITY_DESC_DEFAULT", desc);
    }
    private static void initLocation() {
        AhPermissionSecurityDescBean desc = new AhPermissionSecurityDescBean(
                "位置信息权限",
                "为方便您在使用城市定位等服务时提供地理位置相关信息，申请访问您的位置信息权限"
        );
        descriptions.put(Manifest.permission.ACCESS_COARSE_LOCATION, desc);//模糊位置
        descriptions.put(Manifest.permission.ACCESS_FINE_LOCATION, desc);//精确位置
    }

    /**
     * Background location gets its own bean rather than sharing the foreground location one, so
     * its text can mention background access.
     */
    private static void initBackgroundLocation() {
        AhPermissionSecurityDescBean desc = new AhPermissionSecurityDescBean(
                "位置信息权限",
                "为方便您在使用城市定位等服务时提供地理位置相关信息，申请访问您的后台位置信息权限"
        );
        descriptions.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, desc);//后台位置
    }

    private static void initCamera() {
        AhPermissionSecurityDescBean desc = new AhPermissionSecurityDescBean(
                "相机访问权限",
                "为帮助您使用上传证明、人脸认证、扫码、更换头像、图文问诊、联系客服、问题或留言反馈等需要拍摄、拍照的服务，申请访问您的相机权限"
        );
        descriptions.put(Manifest.permission.CAMERA, desc);
    }

    private static void initMicrophone() {
        AhPermissionSecurityDescBean desc = new AhPermissionSecurityDescBean(
                "麦克风访问权限",
                "为帮助您提供语音或客服等语音输入的服务，申请访问您的麦克风权限"
        );
        descriptions.put(Manifest.permission.RECORD_AUDIO, desc);
    }

    private static void initStorage() {
        AhPermissionSecurityDescBean desc = new AhPermissionSecurityDescBean(
                "相册访问权限",
                "为帮助您使用上传证明、更换头像、图文问诊、联系客服、问题或留言反馈等需要上传图片的服务，或者扫码等选取或保存图片的服务，申请访问您的相册权限"
        );
        descriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE, desc);
        descriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, desc);
    }

    private static void initCalendar() {
        AhPermissionSecurityDescBean desc = new AhPermissionSecurityDescBean(
                "日历访问权限",
                "为向您提供预约提醒功能服务等，申请访问您的日历权限"
        );
        descriptions.put(Manifest.permission.READ_CALENDAR, desc);
        descriptions.put(Manifest.permission.WRITE_CALENDAR, desc);
    }

    /**
     * READ_PHONE_STATE and CALL_PHONE share this single device-identifier text.
     */
    private static void initPhoneState() {
        AhPermissionSecurityDescBean desc = new AhPermissionSecurityDescBean(
                "电话状态权限",
                "为向您提供信息展示、账号登录、安全保障等服务，申请使用您的设备标识等信息"
        );
        descriptions.put(Manifest.permission.READ_PHONE_STATE, desc);
        descriptions.put(Manifest.permission.CALL_PHONE, desc);
    }

    /**
     * Both the body sensor permission and the activity recognition permission map to the
     * step-count text.
     */
    private static void initSensors() {
        AhPermissionSecurityDescBean desc = new AhPermissionSecurityDescBean(
                "运动与健身权限",
                "为向您提供健康打卡等基于步数统计的服务，申请访问您的运动与健身权限"
        );
        descriptions.put(Manifest.permission.BODY_SENSORS, desc);
        descriptions.put(Manifest.permission.ACTIVITY_RECOGNITION, desc);
    }
}
