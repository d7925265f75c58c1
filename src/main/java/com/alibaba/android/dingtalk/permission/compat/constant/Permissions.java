/*
 * Maps Android permission names to string resource ids and builds the user-facing text for a set
 * of permissions. message() checks each permission with PermissionCompat.hasSelfPermissions and
 * looks up only those not yet granted. It returns the localized string for the last such
 * permission that has a mapping, or an empty string. The static block fills the map once, when the
 * class loads.
 */
package com.alibaba.android.dingtalk.permission.compat.constant;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class Permissions {

    public static transient IpChange $ipChange;
    /**
     * Keys are permission name strings and values are R.string ids. A permission with no entry is
     * ignored by message(). The initial capacity of 32 covers the 29 possible entries.
     */
    private static final Map<String, Integer> PERMISSIONS_TO_MESSAGE_MAP = new HashMap<>(32);

    public Permissions() {
    }

    public static String message(Context context, String[] permissions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("message.(Landroid/content/Context;[Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, permissions});
        } else {
            // Zero means no message found yet. Resource ids are never zero, so it is a safe
            // sentinel for the final check.
            int pid = 0;
            if (permissions != null) {
                int length = permissions.length;

                for(int i = 0; i < length; ++i) {
                    String permission = permissions[i];
                    // Each permission is checked on its own, so one granted entry does not hide
                    // the others.
                    if (!PermissionCompat.hasSelfPermissions(context, new String[]{permission})) {
                        Integer id = PERMISSIONS_TO_MESSAGE_MAP.get(permission);
                        // Later matches overwrite earlier ones. For example, with {CAMERA,
                        // RECORD_AUDIO} both ungranted, pid ends as dt_permission_record_audio and
                        // only that text is returned.
                        if (id != null) {
                            pid = id;
                        }
                    }
                }
            }

            // A null array, an empty array, all permissions granted, or no mapped names all give
            // "" rather than null.
            return pid != 0 ? context.getString(pid) : "";
        }
    }

    static {
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.READ_CALENDAR", R.string.dt_permission_read_calendar);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.WRITE_CALENDAR", R.string.dt_permission_write_calendar);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.CAMERA", R.string.dt_permission_camera);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.READ_CONTACTS", R.string.dt_permission_read_contacts);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.WRITE_CONTACTS", R.string.dt_permission_write_contacts);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.GET_ACCOUNTS", R.string.dt_permission_get_accounts);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.ACCESS_FINE_LOCATION", R.string.dt_permission_access_fine_location);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.ACCESS_COARSE_LOCATION", R.string.dt_permission_access_coarse_location);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.RECORD_AUDIO", R.string.dt_permission_record_audio);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.READ_PHONE_STATE", R.string.dt_permission_read_phone_state);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.CALL_PHONE", R.string.dt_permission_call_phone);
        // These entries exist only on API 16 and above. On older devices a lookup for them returns
        // null and leaves pid unchanged.
        if (Build.VERSION.SDK_INT >= 16) {
            PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.READ_CALL_LOG", R.string.dt_permission_read_call_log);
            PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.WRITE_CALL_LOG", R.string.dt_permission_write_call_log);
        }

        PERMISSIONS_TO_MESSAGE_MAP.put("com.android.voicemail.permission.ADD_VOICEMAIL", R.string.dt_permission_add_voicemail);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.USE_SIP", R.string.dt_permission_use_sip);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.PROCESS_OUTGOING_CALLS", R.string.dt_permission_process_outgoing_calls);
        // BODY_SENSORS is mapped only from API 20.
        if (Build.VERSION.SDK_INT >= 20) {
            PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.BODY_SENSORS", R.string.dt_permission_body_sensors);
        }

        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.SEND_SMS", R.string.dt_permission_send_sms);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.RECEIVE_SMS", R.string.dt_permission_receive_sms);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.READ_SMS", R.string.dt_permission_read_sms);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.RECEIVE_WAP_PUSH", R.string.dt_permission_receive_wap_push);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.RECEIVE_MMS", R.string.dt_permission_receive_mms);
        if (Build.VERSION.SDK_INT >= 16) {
            PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.READ_EXTERNAL_STORAGE", R.string.dt_permission_read_external_storage);
        }

        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.WRITE_EXTERNAL_STORAGE", R.string.dt_permission_write_external_storage);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.SYSTEM_ALERT_WINDOW", R.string.dt_permission_system_alert_window);
        PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.WRITE_SETTINGS", R.string.dt_permission_write_settings);
        // REQUEST_INSTALL_PACKAGES is mapped only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            PERMISSIONS_TO_MESSAGE_MAP.put("android.permission.REQUEST_INSTALL_PACKAGES", R.string.dt_permission_request_install_packages);
        }

    }
}
