/*
 * Turns a list of requested permissions into one localized explanation for a permission that is
 * still missing. A static table, filled once when the class loads, maps permission names to string
 * constants from PermissionResources. getPermissionMessage checks each permission through
 * PermissionChecker2.hasPermissions and looks up the text for the missing ones. The table is
 * shared by all callers and is only read after initialization.
 */
package com.alibaba.android.dingtalk.permission.compat.permissions;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.dingtalk.permission.compat.PermissionChecker2;
import com.alibaba.android.dingtalk.permission.compat.PermissionResources;

import java.util.HashMap;
import java.util.Map;

public class PermissionMessages {
    /**
     * Holds up to 27 entries. With capacity 32 and the default load factor of 0.75 the resize
     * threshold is 24, so on API 26 or higher the static block grows past it once.
     */
    private static final Map<String, Integer> permissionStringIds = new HashMap<String, Integer>(32);

    public PermissionMessages() {
    }

    /**
     * Returns the text for the last missing permission that has a table entry, or an empty string
     * when none qualifies. For example, with CAMERA and RECORD_AUDIO both denied, the RECORD_AUDIO
     * text is returned, because each hit overwrites stringId.
     */
    public static String getPermissionMessage(Context context, String[] permissions) {
        int stringId = 0;
        if(permissions!=null) {
            for(String permission : permissions) {
                // Each permission is checked alone. A null context makes that check return true,
                // so no lookup happens and the result is an empty string without touching the
                // context. Permissions PermissionCompat does not support also pass and never yield
                // a message. With a non-null context, each passing permission triggers a
                // Statistics record.
                if(!PermissionChecker2.hasPermissions(context, permission)){
                    Integer integer= permissionStringIds.get(permission);
                    if(integer!=null){
                        stringId=integer;
                    }
                }
            }
        }
        // Zero marks that no message was found, so getString is only called with a looked-up
        // constant.
        return stringId != 0? context.getString(stringId):"";
    }

    static {
        permissionStringIds.put("android.permission.READ_CALENDAR", PermissionResources.Strings.dt_permission_read_calendar);
        permissionStringIds.put("android.permission.WRITE_CALENDAR", PermissionResources.Strings.dt_permission_write_calendar);
        permissionStringIds.put("android.permission.CAMERA", PermissionResources.Strings.dt_permission_camera);
        permissionStringIds.put("android.permission.READ_CONTACTS", PermissionResources.Strings.dt_permission_read_contacts);
        permissionStringIds.put("android.permission.WRITE_CONTACTS", PermissionResources.Strings.dt_permission_write_contacts);
        permissionStringIds.put("android.permission.GET_ACCOUNTS", PermissionResources.Strings.dt_permission_get_accounts);
        permissionStringIds.put("android.permission.ACCESS_FINE_LOCATION", PermissionResources.Strings.dt_permission_access_fine_location);
        permissionStringIds.put("android.permission.ACCESS_COARSE_LOCATION", PermissionResources.Strings.dt_permission_access_coarse_location);
        permissionStringIds.put("android.permission.RECORD_AUDIO", PermissionResources.Strings.dt_permission_record_audio);
        permissionStringIds.put("android.permission.READ_PHONE_STATE", PermissionResources.Strings.dt_permission_read_phone_state);
        permissionStringIds.put("android.permission.CALL_PHONE", PermissionResources.Strings.dt_permission_call_phone);
        // Entries inside SDK guards are absent on older devices, so on those devices these
        // permissions fall back to the empty-string result.
        if(Build.VERSION.SDK_INT >= 16) {
            permissionStringIds.put("android.permission.READ_CALL_LOG", PermissionResources.Strings.dt_permission_read_call_log);
            permissionStringIds.put("android.permission.WRITE_CALL_LOG", PermissionResources.Strings.dt_permission_write_call_log);
        }

        permissionStringIds.put("com.android.voicemail.permission.ADD_VOICEMAIL", PermissionResources.Strings.dt_permission_add_voicemail);
        permissionStringIds.put("android.permission.USE_SIP", PermissionResources.Strings.dt_permission_use_sip);
        permissionStringIds.put("android.permission.PROCESS_OUTGOING_CALLS", PermissionResources.Strings.dt_permission_process_outgoing_calls);
        if(Build.VERSION.SDK_INT >= 20) {
            permissionStringIds.put("android.permission.BODY_SENSORS", PermissionResources.Strings.dt_permission_body_sensors);
        }

        permissionStringIds.put("android.permission.SEND_SMS", PermissionResources.Strings.dt_permission_send_sms);
        permissionStringIds.put("android.permission.RECEIVE_SMS", PermissionResources.Strings.dt_permission_receive_sms);
        permissionStringIds.put("android.permission.READ_SMS", PermissionResources.Strings.dt_permission_read_sms);
        permissionStringIds.put("android.permission.RECEIVE_WAP_PUSH", PermissionResources.Strings.dt_permission_receive_wap_push);
        permissionStringIds.put("android.permission.RECEIVE_MMS", PermissionResources.Strings.dt_permission_receive_mms);
        if(Build.VERSION.SDK_INT >= 16) {
            permissionStringIds.put("android.permission.READ_EXTERNAL_STORAGE", PermissionResources.Strings.dt_permission_read_external_storage);
        }

        permissionStringIds.put("android.permission.WRITE_EXTERNAL_STORAGE", PermissionResources.Strings.dt_permission_write_external_storage);
        permissionStringIds.put("android.permission.SYSTEM_ALERT_WINDOW", PermissionResources.Strings.dt_permission_system_alert_window);
        permissionStringIds.put("android.permission.WRITE_SETTINGS", PermissionResources.Strings.dt_permission_write_settings);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionStringIds.put("android.permission.REQUEST_INSTALL_PACKAGES", PermissionResources.Strings.dt_permission_request_install_packages);
        }

    }
}
