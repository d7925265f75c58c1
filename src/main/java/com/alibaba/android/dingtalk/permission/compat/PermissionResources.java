/*
 * Holds hard-coded int constants named after string resources, which code such as
 * PermissionMessages passes to Context.getString to load localized text. Because they are static
 * final compile-time constants, javac copies each value into every class that reads it. A changed
 * value therefore reaches callers only after they are recompiled. A value that matches no resource
 * in the app makes getString throw Resources.NotFoundException.
 */
package com.alibaba.android.dingtalk.permission.compat;

/**
 * 权限资源ID
 */
public final class PermissionResources {
    /**
     * Nested holder so callers write PermissionResources.Strings.name. It has no methods and no
     * state besides these constants.
     */
    public static final class Strings {
        /**
         * The abc_* constants carry the names of AppCompat string resources, and
         * PermissionMessages does not read them.
         */
        public static final int abc_action_bar_home_description = 2131755008;
        public static final int abc_action_bar_up_description = 2131755009;
        public static final int abc_action_menu_overflow_description = 2131755010;
        public static final int abc_action_mode_done = 2131755011;
        public static final int abc_activity_chooser_view_see_all = 2131755012;
        public static final int abc_activitychooserview_choose_application = 2131755013;
        public static final int abc_capital_off = 2131755014;
        public static final int abc_capital_on = 2131755015;
        public static final int abc_search_hint = 2131755026;
        public static final int abc_searchview_description_clear = 2131755027;
        public static final int abc_searchview_description_query = 2131755028;
        public static final int abc_searchview_description_search = 2131755029;
        public static final int abc_searchview_description_submit = 2131755030;
        public static final int abc_searchview_description_voice = 2131755031;
        public static final int abc_shareactionprovider_share_with = 2131755032;
        public static final int abc_shareactionprovider_share_with_application = 2131755033;
        public static final int abc_toolbar_collapse_description = 2131755034;
        public static final int app_name = 2131756169;
        /**
         * PermissionMessages reads only the dt_permission_* constants for the permissions in its
         * table. The dt_common_* constants and dialog texts such as allow, deny and the denied or
         * never-ask messages are not read by it.
         */
        public static final int dt_common_cancel = 2131756684;
        public static final int dt_common_go_setting = 2131756685;
        public static final int dt_permission_access_coarse_location = 2131756686;
        public static final int dt_permission_access_fine_location = 2131756687;
        public static final int dt_permission_add_voicemail = 2131756688;
        public static final int dt_permission_allow = 2131756689;
        public static final int dt_permission_body_sensors = 2131756690;
        public static final int dt_permission_call_phone = 2131756691;
        public static final int dt_permission_camera = 2131756692;
        public static final int dt_permission_denied_message = 2131756693;
        public static final int dt_permission_deny = 2131756694;
        public static final int dt_permission_get_accounts = 2131756695;
        public static final int dt_permission_go_allow = 2131756696;
        public static final int dt_permission_goto_settings_failed = 2131756697;
        public static final int dt_permission_never_ask_message = 2131756698;
        public static final int dt_permission_process_outgoing_calls = 2131756699;
        public static final int dt_permission_read_calendar = 2131756700;
        public static final int dt_permission_read_call_log = 2131756701;
        public static final int dt_permission_read_contacts = 2131756702;
        public static final int dt_permission_read_external_storage = 2131756703;
        public static final int dt_permission_read_phone_state = 2131756704;
        public static final int dt_permission_read_phone_state_request = 2131756705;
        public static final int dt_permission_read_sms = 2131756706;
        public static final int dt_permission_receive_mms = 2131756707;
        public static final int dt_permission_receive_sms = 2131756708;
        public static final int dt_permission_receive_wap_push = 2131756709;
        public static final int dt_permission_record_audio = 2131756710;

        /**
         * The value one below this one, between record_audio and this entry, belongs to
         * dt_permission_request_install_packages, which is declared at the end of the class.
         */
        public static final int dt_permission_request_message_read_phone_state = 2131756712;
        public static final int dt_permission_request_title = 2131756713;
        public static final int dt_permission_send_sms = 2131756714;
        public static final int dt_permission_system_alert_window = 2131756715;
        public static final int dt_permission_use_sip = 2131756716;
        public static final int dt_permission_write_calendar = 2131756717;
        public static final int dt_permission_write_call_log = 2131756718;
        public static final int dt_permission_write_contacts = 2131756719;
        public static final int dt_permission_write_external_storage = 2131756720;
        public static final int dt_permission_write_settings = 2131756721;
        /**
         * Declaration order does not follow value order: this value is larger than the
         * search_menu_title value below it, so do not assume the list is sorted when adding
         * entries.
         */
        public static final int status_bar_notification_info_overflow = 2131758332;

        public static final int search_menu_title = 2131758236;
        /**
         * PermissionMessages maps REQUEST_INSTALL_PACKAGES to this constant only on API 26 and
         * above.
         */
        public static final int dt_permission_request_install_packages = 2131756711;
    }
}
