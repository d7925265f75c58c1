/*
 * Collects Android resource ids from the app's R class into nested holder classes, one per group,
 * so callers can write PortalResources.Id.save and the like instead of reaching R directly. Each
 * field is a static final int assigned from the R field of the same name, so it carries that
 * resource's id and nothing else. The holders keep no other state and need no call order. Several
 * holders read the same kind of R resource, and a few names repeat across holders. Such pairs
 * always hold equal values because both sides read the same R field.
 */
package com.taobao.selvodor.dr.portal;

import com.briretec.manager.R;

/**
 * Resource ids of the doctor portal screens (tabs, home, profile, patients, settings), pointing at R.
 */
public final class PortalResources {
    /**
     * R.color ids, which are resource ids, not ARGB values: resolve one with
     * ContextCompat.getColor or Resources.getColor before handing it to setTextColor(int) or
     * setBackgroundColor. Methods named *Resource, such as setBackgroundResource, take the id as
     * it is. ColorRes holds the same four names from the same fields, so Color.white ==
     * ColorRes.white, and Color.ah_color_gray_aaaaaa also equals Color2.ah_color_gray_aaaaaa.
     */
    public static final class Color {
        /**
         * This is the app's own R.color.white, a different id from android.R.color.white, so the
         * two are not interchangeable in comparisons.
         */
        public static final int ah_color_gray_aaaaaa = R.color.ah_color_gray_aaaaaa;
        public static final int ahui_color_gray_444444 = R.color.ahui_color_gray_444444;
        public static final int selvodor_green_386 = R.color.selvodor_green_386;
        public static final int white = R.color.white;
    }

    /**
     * The widest R.color holder, resolved the same way as Color: getColor first, then the color
     * value. Renaming or removing a color in the resources makes the matching line here stop
     * compiling, so every holder that repeats the name must be edited together.
     */
    public static final class Color2 {
        public static final int ah_color_base_primary = R.color.ah_color_base_primary;
        public static final int ah_color_black_666666 = R.color.ah_color_black_666666;
        public static final int ah_color_gray_aaaaaa = R.color.ah_color_gray_aaaaaa;
        public static final int ah_color_text_emphasis_10 = R.color.ah_color_text_emphasis_10;
        public static final int ahui_color_c3 = R.color.ahui_color_c3;
        public static final int ahui_color_gray_cccccc = R.color.ahui_color_gray_cccccc;
        public static final int ahui_color_white = R.color.ahui_color_white;
        public static final int selvodor_black_popup_bg = R.color.selvodor_black_popup_bg;
        public static final int selvodor_ui_color_00b4a4 = R.color.selvodor_ui_color_00b4a4;
        public static final int selvodor_ui_color_00caab = R.color.selvodor_ui_color_00caab;
        public static final int selvodor_ui_color_272636 = R.color.selvodor_ui_color_272636;
        public static final int selvodor_ui_color_gray_333333 = R.color.selvodor_ui_color_gray_333333;
        public static final int selvodor_ui_color_gray_aaaaaa = R.color.selvodor_ui_color_gray_aaaaaa;
        /**
         * Repeated as ColorIds.selvodor_ui_color_gray_cccccc. Both fields read the same R field,
         * so they always compare equal.
         */
        public static final int selvodor_ui_color_gray_cccccc = R.color.selvodor_ui_color_gray_cccccc;
        public static final int selvodor_ui_color_gray_e6e6e6 = R.color.selvodor_ui_color_gray_e6e6e6;
        public static final int selvodor_ui_color_gray_f5f5f5 = R.color.selvodor_ui_color_gray_f5f5f5;
        public static final int selvodor_ui_color_green_00b4a4 = R.color.selvodor_ui_color_green_00b4a4;
        public static final int selvodor_ui_color_red_f3304b = R.color.selvodor_ui_color_red_f3304b;
        /**
         * Repeated as ColorIds.selvodor_ui_color_red_ff4c44, with the same value.
         */
        public static final int selvodor_ui_color_red_ff4c44 = R.color.selvodor_ui_color_red_ff4c44;
        public static final int selvodor_ui_color_white = R.color.selvodor_ui_color_white;
        public static final int selvodor_ui_color_white_ffffff = R.color.selvodor_ui_color_white_ffffff;
        /**
         * Reads R.color.transparent, a different resource from Drawable2.transparent, which reads
         * R.drawable.transparent. Ids of different resource types differ in their type byte, so
         * the two ints never compare equal.
         */
        public static final int transparent = R.color.transparent;
    }

    /**
     * Despite the Ids in its name, this holds R.color ids, not view ids, so they belong with
     * getColor-style calls rather than findViewById. Both entries equal their namesakes in Color2.
     */
    public static final class ColorIds {
        public static final int selvodor_ui_color_gray_cccccc = R.color.selvodor_ui_color_gray_cccccc;
        public static final int selvodor_ui_color_red_ff4c44 = R.color.selvodor_ui_color_red_ff4c44;
    }

    /**
     * Mirror of Color: the same four names, each read from the same R.color field, so Color.X ==
     * ColorRes.X for every X here. A color added to only one of the two holders is not visible
     * through the other.
     */
    public static final class ColorRes {
        public static final int ah_color_gray_aaaaaa = R.color.ah_color_gray_aaaaaa;
        public static final int ahui_color_gray_444444 = R.color.ahui_color_gray_444444;
        public static final int selvodor_green_386 = R.color.selvodor_green_386;
        public static final int white = R.color.white;
    }

    /**
     * R.dimen ids, which must be turned into sizes with Resources.getDimensionPixelSize,
     * getDimensionPixelOffset or getDimension before use. getDimensionPixelSize rounds and keeps
     * any non-zero size at least one pixel, while getDimensionPixelOffset truncates. Example: a
     * dimension of 10.5px gives 11 and 10 respectively, and one of 0.3px gives 1 and 0.
     */
    public static final class Dimen {
        public static final int ah_floating_view_expand_width = R.dimen.ah_floating_view_expand_width;
        public static final int ah_floating_view_flod_width = R.dimen.ah_floating_view_flod_width;
        /**
         * This entry and the next are repeated in the lowercase dimen holder, with equal values.
         */
        public static final int ah_floating_view_margin_horiz = R.dimen.ah_floating_view_margin_horiz;
        public static final int ah_floating_view_margin_top = R.dimen.ah_floating_view_margin_top;
        public static final int ah_floating_view_order_text_height = R.dimen.ah_floating_view_order_text_height;
        public static final int selvodor_dr_portal_count_down_ui_bottom = R.dimen.selvodor_dr_portal_count_down_ui_bottom;
        public static final int selvodor_dr_portal_count_down_ui_right = R.dimen.selvodor_dr_portal_count_down_ui_right;
        public static final int selvodor_dr_portal_floating_view_size = R.dimen.selvodor_dr_portal_floating_view_size;
        public static final int selvodor_dr_single_archivement_width = R.dimen.selvodor_dr_single_archivement_width;
    }

    /**
     * A second R.dimen holder with one entry that Dimen does not repeat. It is resolved the same
     * way, through the getDimension* calls.
     */
    public static final class Dimension {
        public static final int ah_dr_qr_code_share_layout_margin_h = R.dimen.ah_dr_qr_code_share_layout_margin_h;
    }

    /**
     * R.drawable ids. Every entry here is repeated by name in Drawable2, so each Drawable.X equals
     * Drawable2.X, and either may be passed to setImageResource, setBackgroundResource or
     * ContextCompat.getDrawable.
     */
    public static final class Drawable {
        public static final int selvodor_doctor_enter_node_doing = R.drawable.selvodor_doctor_enter_node_doing;
        public static final int selvodor_doctor_enter_node_done = R.drawable.selvodor_doctor_enter_node_done;
        public static final int selvodor_doctor_enter_node_todo = R.drawable.selvodor_doctor_enter_node_todo;
        public static final int selvodor_dr_portal_qr_code_wechat_logo = R.drawable.selvodor_dr_portal_qr_code_wechat_logo;
        public static final int selvodor_green_text_button_bg = R.drawable.selvodor_green_text_button_bg;
        public static final int selvodor_green_text_button_weak_bg = R.drawable.selvodor_green_text_button_weak_bg;
        public static final int selvodor_home_notice_part_vertical_divider = R.drawable.selvodor_home_notice_part_vertical_divider;
        public static final int selvodor_home_notice_part_vertical_divider_green = R.drawable.selvodor_home_notice_part_vertical_divider_green;
    }

    /**
     * The main R.drawable holder. Drawables loaded from the same id can share constant state, so
     * call mutate() on the result of ContextCompat.getDrawable before tinting it or changing its
     * alpha if other views must keep the unchanged look.
     */
    public static final class Drawable2 {
        public static final int ah_account_btn_bg = R.drawable.ah_account_btn_bg;
        public static final int ah_alipay_log_icon = R.drawable.ah_alipay_log_icon;
        public static final int ah_btn_green_bg = R.drawable.ah_btn_green_bg;
        public static final int ah_icon_confide = R.drawable.ah_icon_confide;
        public static final int ah_icon_emergency = R.drawable.ah_icon_emergency;
        public static final int ah_icon_normal = R.drawable.ah_icon_normal;
        public static final int ah_icon_prescribe = R.drawable.ah_icon_prescribe;
        public static final int ah_icon_quick = R.drawable.ah_icon_quick;
        public static final int ah_icon_telephone = R.drawable.ah_icon_telephone;
        public static final int ah_icon_volunteer = R.drawable.ah_icon_volunteer;
        public static final int ah_portal_phone_time = R.drawable.ah_portal_phone_time;
        public static final int ah_qr_terminal_wechat_icon = R.drawable.ah_qr_terminal_wechat_icon;
        public static final int ah_qr_terminal_zhifubao_icon = R.drawable.ah_qr_terminal_zhifubao_icon;
        public static final int ah_qr_zhifubao_bg = R.drawable.ah_qr_zhifubao_bg;
        public static final int ah_shape_notify_message_unread = R.drawable.ah_shape_notify_message_unread;
        public static final int ah_weixin_bg = R.drawable.ah_weixin_bg;
        public static final int ali_qr_scan_login_bg = R.drawable.ali_qr_scan_login_bg;
        public static final int alih_fast_consult_closed_img = R.drawable.alih_fast_consult_closed_img;
        public static final int alih_fast_consult_opened_img = R.drawable.alih_fast_consult_opened_img;
        public static final int alih_round_12dp_grey = R.drawable.alih_round_12dp_grey;
        public static final int aliuser_scan_timeout = R.drawable.aliuser_scan_timeout;
        public static final int ddt_default_face = R.drawable.ddt_default_face;
        public static final int jk_selector_item_white = R.drawable.jk_selector_item_white;
        public static final int selvodor_doctor_checkbox_checked = R.drawable.selvodor_doctor_checkbox_checked;
        public static final int selvodor_doctor_checkbox_unchecked = R.drawable.selvodor_doctor_checkbox_unchecked;
        public static final int selvodor_doctor_default_avatar = R.drawable.selvodor_doctor_default_avatar;
        /**
         * These three node drawables, and the wechat logo, the green text button backgrounds and
         * the notice dividers further down, are repeated in Drawable with equal values.
         */
        public static final int selvodor_doctor_enter_node_doing = R.drawable.selvodor_doctor_enter_node_doing;
        public static final int selvodor_doctor_enter_node_done = R.drawable.selvodor_doctor_enter_node_done;
        public static final int selvodor_doctor_enter_node_todo = R.drawable.selvodor_doctor_enter_node_todo;
        public static final int selvodor_dr_portal_authentication_id_card_back_bg = R.drawable.selvodor_dr_portal_authentication_id_card_back_bg;
        public static final int selvodor_dr_portal_authentication_id_card_front_bg = R.drawable.selvodor_dr_portal_authentication_id_card_front_bg;
        public static final int selvodor_dr_portal_authentication_status_rejected = R.drawable.selvodor_dr_portal_authentication_status_rejected;
        public static final int selvodor_dr_portal_authentication_status_waiting = R.drawable.selvodor_dr_portal_authentication_status_waiting;
        public static final int selvodor_dr_portal_authentication_work_card_bg = R.drawable.selvodor_dr_portal_authentication_work_card_bg;
        public static final int selvodor_dr_portal_bottom_state_check_bg = R.drawable.selvodor_dr_portal_bottom_state_check_bg;
        public static final int selvodor_dr_portal_common_red_dot = R.drawable.selvodor_dr_portal_common_red_dot;
        public static final int selvodor_dr_portal_my_qr_code_item_screen_bg_blue = R.drawable.selvodor_dr_portal_my_qr_code_item_screen_bg_blue;
        public static final int selvodor_dr_portal_my_qr_code_item_screen_bg_green = R.drawable.selvodor_dr_portal_my_qr_code_item_screen_bg_green;
        public static final int selvodor_dr_portal_qr_code_alipay_logo = R.drawable.selvodor_dr_portal_qr_code_alipay_logo;
        public static final int selvodor_dr_portal_qr_code_wechat_logo = R.drawable.selvodor_dr_portal_qr_code_wechat_logo;
        public static final int selvodor_dr_portal_tab_bar_community_manage = R.drawable.selvodor_dr_portal_tab_bar_community_manage;
        public static final int selvodor_dr_portal_tab_bar_home = R.drawable.selvodor_dr_portal_tab_bar_home;
        public static final int selvodor_dr_portal_tab_bar_mine = R.drawable.selvodor_dr_portal_tab_bar_mine;
        public static final int selvodor_dr_portal_tab_bar_patient = R.drawable.selvodor_dr_portal_tab_bar_patient;
        public static final int selvodor_entering_scan_icon = R.drawable.selvodor_entering_scan_icon;
        public static final int selvodor_green_text_button_bg = R.drawable.selvodor_green_text_button_bg;
        public static final int selvodor_green_text_button_weak_bg = R.drawable.selvodor_green_text_button_weak_bg;
        public static final int selvodor_home_header_actions_bg = R.drawable.selvodor_home_header_actions_bg;
        public static final int selvodor_home_icon_consulting = R.drawable.selvodor_home_icon_consulting;
        public static final int selvodor_home_icon_wait_consult = R.drawable.selvodor_home_icon_wait_consult;
        public static final int selvodor_home_notice_part_vertical_divider = R.drawable.selvodor_home_notice_part_vertical_divider;
        public static final int selvodor_home_notice_part_vertical_divider_green = R.drawable.selvodor_home_notice_part_vertical_divider_green;
        public static final int selvodor_home_white_bottom_round_bg = R.drawable.selvodor_home_white_bottom_round_bg;
        public static final int selvodor_home_white_top_round_bg = R.drawable.selvodor_home_white_top_round_bg;
        public static final int selvodor_service_chinese_care_bg = R.drawable.selvodor_service_chinese_care_bg;
        public static final int selvodor_service_diabetes_manage_bg = R.drawable.selvodor_service_diabetes_manage_bg;
        public static final int selvodor_service_fd_bg = R.drawable.selvodor_service_fd_bg;
        public static final int selvodor_service_unfinished_service_bg = R.drawable.selvodor_service_unfinished_service_bg;
        public static final int selvodor_small_disable_dot = R.drawable.selvodor_small_disable_dot;
        public static final int selvodor_small_green_dot = R.drawable.selvodor_small_green_dot;
        /**
         * R.drawable.transparent, not R.color.transparent. It belongs with setImageResource or
         * setBackgroundResource, and it never equals Color2.transparent.
         */
        public static final int transparent = R.drawable.transparent;
    }

    /**
     * Two more R.drawable ids kept apart from Drawable and Drawable2. alih_round_22dp_grey here
     * and alih_round_12dp_grey in Drawable2 read different R fields, so they are separate
     * resources with different ids.
     */
    public static final class Drawables {
        public static final int ah_shape_round_corner_bt_primary = R.drawable.ah_shape_round_corner_bt_primary;
        public static final int alih_round_22dp_grey = R.drawable.alih_round_22dp_grey;
    }

    /**
     * View ids from R.id, used with findViewById or compared against View.getId in click handlers.
     * An id finds a view only inside a tree inflated from a layout that declares it. Elsewhere
     * findViewById returns null, so a lookup against the wrong root must be checked. Names are
     * kept in character order, with capitals sorting before underscore and lowercase, which makes
     * a duplicate easy to spot when adding one.
     */
    public static final class Id {
        public static final int about_first_layout = R.id.about_first_layout;
        public static final int about_forth_layout = R.id.about_forth_layout;
        public static final int about_second_layout = R.id.about_second_layout;
        public static final int about_third_layout = R.id.about_third_layout;
        public static final int about_version = R.id.about_version;
        public static final int account = R.id.account;
        public static final int action_bt = R.id.action_bt;
        public static final int agreement = R.id.agreement;
        public static final int ah_community_actionbar = R.id.ah_community_actionbar;
        public static final int ah_community_status_bar = R.id.ah_community_status_bar;
        public static final int ah_conv_consulted_item_last_content = R.id.ah_conv_consulted_item_last_content;
        public static final int ah_conv_consulted_item_last_msg_time = R.id.ah_conv_consulted_item_last_msg_time;
        public static final int ah_conv_consulted_item_layout = R.id.ah_conv_consulted_item_layout;
        public static final int ah_conv_consulted_item_order_type = R.id.ah_conv_consulted_item_order_type;
        public static final int ah_conv_consulted_item_patient_avatar = R.id.ah_conv_consulted_item_patient_avatar;
        public static final int ah_conv_consulted_item_patient_base_info = R.id.ah_conv_consulted_item_patient_base_info;
        public static final int ah_conv_consulted_item_patient_name = R.id.ah_conv_consulted_item_patient_name;
        public static final int ah_conv_consulted_item_red_dot = R.id.ah_conv_consulted_item_red_dot;
        public static final int ah_conv_consulted_item_status = R.id.ah_conv_consulted_item_status;
        public static final int ah_notice_dialog_close_layout = R.id.ah_notice_dialog_close_layout;
        public static final int ah_pay_account_manager_action_btn = R.id.ah_pay_account_manager_action_btn;
        public static final int ah_pay_account_manager_content = R.id.ah_pay_account_manager_content;
        public static final int ah_pay_account_manager_content_layout = R.id.ah_pay_account_manager_content_layout;
        public static final int ah_pay_account_manager_header_content = R.id.ah_pay_account_manager_header_content;
        public static final int ah_pay_account_manager_header_icon = R.id.ah_pay_account_manager_header_icon;
        public static final int ah_pay_account_manager_header_right_text = R.id.ah_pay_account_manager_header_right_text;
        public static final int ah_pay_account_manager_title_back_icon = R.id.ah_pay_account_manager_title_back_icon;
        public static final int ah_quick_consult_area_action = R.id.ah_quick_consult_area_action;
        public static final int ah_quick_consult_area_action_text = R.id.ah_quick_consult_area_action_text;
        public static final int ah_quick_consult_area_bg_anim_shape = R.id.ah_quick_consult_area_bg_anim_shape;
        public static final int ah_quick_consult_area_content = R.id.ah_quick_consult_area_content;
        public static final int ah_quick_consult_area_num = R.id.ah_quick_consult_area_num;
        public static final int ah_quick_consult_switch = R.id.ah_quick_consult_switch;
        public static final int ah_quick_consult_switch_desc = R.id.ah_quick_consult_switch_desc;
        public static final int ah_ui_core_pull_to_refresh_text = R.id.ah_ui_core_pull_to_refresh_text;
        public static final int ah_verify_code_dialog_close_btn = R.id.ah_verify_code_dialog_close_btn;
        public static final int ah_verify_code_dialog_input = R.id.ah_verify_code_dialog_input;
        public static final int ah_verify_code_dialog_input_btn = R.id.ah_verify_code_dialog_input_btn;
        public static final int ah_verify_code_dialog_input_clear_btn = R.id.ah_verify_code_dialog_input_clear_btn;
        public static final int ah_verify_code_dialog_phone_num = R.id.ah_verify_code_dialog_phone_num;
        public static final int alih_notice_dialog_content_text = R.id.alih_notice_dialog_content_text;
        public static final int alih_notice_dialog_content_title = R.id.alih_notice_dialog_content_title;
        public static final int alih_notice_dialog_header_layout = R.id.alih_notice_dialog_header_layout;
        public static final int alih_notice_dialog_header_text_first_line = R.id.alih_notice_dialog_header_text_first_line;
        public static final int alih_notice_dialog_header_text_second_line = R.id.alih_notice_dialog_header_text_second_line;
        public static final int alpha_layout = R.id.alpha_layout;
        public static final int alpha_tv = R.id.alpha_tv;
        public static final int auth_info_desc = R.id.auth_info_desc;
        public static final int auth_info_title = R.id.auth_info_title;
        public static final int auth_info_uploaded = R.id.auth_info_uploaded;
        public static final int avatar = R.id.avatar;
        public static final int base_simple_dialog_cancel_button = R.id.base_simple_dialog_cancel_button;
        public static final int base_simple_dialog_confirm_button = R.id.base_simple_dialog_confirm_button;
        public static final int base_simple_dialog_message = R.id.base_simple_dialog_message;
        public static final int base_simple_dialog_title = R.id.base_simple_dialog_title;
        public static final int cancel_button = R.id.cancel_button;
        public static final int cancel_layout = R.id.cancel_layout;
        public static final int chat_filter_type_name = R.id.chat_filter_type_name;
        public static final int chat_filter_type_selected_status = R.id.chat_filter_type_selected_status;
        public static final int chat_status_tab_bar = R.id.chat_status_tab_bar;
        public static final int chat_status_tab_name = R.id.chat_status_tab_name;
        public static final int chat_status_tab_red_dot_container = R.id.chat_status_tab_red_dot_container;
        public static final int chat_status_tab_unread_num = R.id.chat_status_tab_unread_num;
        public static final int chat_status_tab_unread_red_dot = R.id.chat_status_tab_unread_red_dot;
        public static final int check = R.id.check;
        public static final int close = R.id.close;
        public static final int close_layout = R.id.close_layout;
        public static final int comfirm_button = R.id.comfirm_button;
        public static final int comment_score_star = R.id.comment_score_star;
        public static final int consult_all_layout = R.id.consult_all_layout;
        public static final int consult_wait_container = R.id.consult_wait_container;
        /**
         * Short, general ids such as container, content, name and title may be declared in more
         * than one layout. findViewById on a parent that holds two of them returns the first match
         * it reaches, so start the lookup from the nearest parent.
         */
        public static final int container = R.id.container;
        /**
         * The app's own R.id.content, a different id from android.R.id.content (the window's
         * content frame), so findViewById with this value does not return that frame.
         */
        public static final int content = R.id.content;
        /**
         * countDownBackBtn, countDownProgress and countDownUiTextView keep the camel case of their
         * R names. A field's right side must name the R field exactly, case included, or the line
         * does not compile.
         */
        public static final int countDownBackBtn = R.id.countDownBackBtn;
        public static final int countDownProgress = R.id.countDownProgress;
        public static final int countDownUiTextView = R.id.countDownUiTextView;
        /**
         * Repeated as Ids.ddt_user_name, with the same value.
         */
        public static final int ddt_user_name = R.id.ddt_user_name;
        public static final int depart = R.id.depart;
        public static final int divider = R.id.divider;
        public static final int doctor_name = R.id.doctor_name;
        public static final int doctor_title = R.id.doctor_title;
        public static final int doctor_title_depart = R.id.doctor_title_depart;
        public static final int enter_info_layout = R.id.enter_info_layout;
        public static final int fast_state_text = R.id.fast_state_text;
        public static final int fd_below_layout = R.id.fd_below_layout;
        public static final int fill_personal_page = R.id.fill_personal_page;
        public static final int floatImageView = R.id.floatImageView;
        public static final int gender_and_age = R.id.gender_and_age;
        public static final int guidanceTipsTextView = R.id.guidanceTipsTextView;
        public static final int head = R.id.head;
        public static final int header_notice_item_layout = R.id.header_notice_item_layout;
        public static final int high_priority_label = R.id.high_priority_label;
        public static final int hint_of_auth_and_refused_tv = R.id.hint_of_auth_and_refused_tv;
        public static final int hint_of_review_tv = R.id.hint_of_review_tv;
        public static final int home_action_img = R.id.home_action_img;
        public static final int home_action_name = R.id.home_action_name;
        public static final int home_action_rv = R.id.home_action_rv;
        public static final int home_action_small_icon = R.id.home_action_small_icon;
        public static final int home_header_bg = R.id.home_header_bg;
        public static final int home_header_container = R.id.home_header_container;
        public static final int home_header_doctor_avatar = R.id.home_header_doctor_avatar;
        public static final int home_header_doctor_medal = R.id.home_header_doctor_medal;
        public static final int home_header_doctor_name = R.id.home_header_doctor_name;
        public static final int home_header_doctor_state_button = R.id.home_header_doctor_state_button;
        public static final int home_header_doctor_title = R.id.home_header_doctor_title;
        public static final int home_live_item_enter = R.id.home_live_item_enter;
        public static final int home_live_item_info = R.id.home_live_item_info;
        public static final int home_live_item_layout = R.id.home_live_item_layout;
        public static final int home_live_item_status = R.id.home_live_item_status;
        public static final int home_live_item_title = R.id.home_live_item_title;
        public static final int home_title_more = R.id.home_title_more;
        public static final int home_title_more_btn = R.id.home_title_more_btn;
        public static final int home_title_title = R.id.home_title_title;
        public static final int home_tutorials_item_container = R.id.home_tutorials_item_container;
        public static final int home_tutorials_item_desc = R.id.home_tutorials_item_desc;
        public static final int home_tutorials_item_divider = R.id.home_tutorials_item_divider;
        public static final int home_tutorials_item_pv = R.id.home_tutorials_item_pv;
        public static final int hospital = R.id.hospital;
        public static final int id_card_num = R.id.id_card_num;
        public static final int img_logo = R.id.img_logo;
        public static final int imv_complete_pop_close = R.id.imv_complete_pop_close;
        public static final int jump_layout = R.id.jump_layout;
        public static final int know_service_btn = R.id.know_service_btn;
        public static final int laoding_view = R.id.laoding_view;
        public static final int last_content = R.id.last_content;
        public static final int last_send_time = R.id.last_send_time;
        public static final int later_btn = R.id.later_btn;
        public static final int later_layout = R.id.later_layout;
        public static final int left_time_label = R.id.left_time_label;
        public static final int lnl_task_complete_pop = R.id.lnl_task_complete_pop;
        public static final int logout_layout = R.id.logout_layout;
        public static final int marqueeView = R.id.marqueeView;
        public static final int mission_center = R.id.mission_center;
        public static final int more_action_filter_types_layout = R.id.more_action_filter_types_layout;
        public static final int more_action_search = R.id.more_action_search;
        public static final int more_bt = R.id.more_bt;
        public static final int my_consult_income = R.id.my_consult_income;
        public static final int my_consult_my_prescription_list = R.id.my_consult_my_prescription_list;
        public static final int my_evaluation = R.id.my_evaluation;
        public static final int my_feedback_wrap = R.id.my_feedback_wrap;
        public static final int my_info_doctor_medal = R.id.my_info_doctor_medal;
        public static final int my_profile_authorization_manager = R.id.my_profile_authorization_manager;
        public static final int my_profile_college = R.id.my_profile_college;
        public static final int my_profile_publish_announcement = R.id.my_profile_publish_announcement;
        public static final int my_profile_thinktank = R.id.my_profile_thinktank;
        public static final int my_qrcode_iv = R.id.my_qrcode_iv;
        public static final int my_service_manager = R.id.my_service_manager;
        public static final int my_setting_wrap = R.id.my_setting_wrap;
        public static final int mypage_statusbar = R.id.mypage_statusbar;
        public static final int name = R.id.name;
        public static final int name_layout = R.id.name_layout;
        public static final int new_order_prompt_content_layout = R.id.new_order_prompt_content_layout;
        public static final int new_order_prompt_expand_layout = R.id.new_order_prompt_expand_layout;
        public static final int new_order_prompt_fold_layout = R.id.new_order_prompt_fold_layout;
        public static final int notice_item_layout = R.id.notice_item_layout;
        public static final int notice_sticky_content = R.id.notice_sticky_content;
        public static final int notice_sticky_time = R.id.notice_sticky_time;
        public static final int notify_message_unread = R.id.notify_message_unread;
        public static final int open_fast_consult_layout = R.id.open_fast_consult_layout;
        public static final int open_state_img = R.id.open_state_img;
        public static final int order_category = R.id.order_category;
        public static final int order_category_local = R.id.order_category_local;
        public static final int order_category_tag = R.id.order_category_tag;
        public static final int order_count_text = R.id.order_count_text;
        public static final int patient_avatar = R.id.patient_avatar;
        public static final int patient_gender_age = R.id.patient_gender_age;
        public static final int patient_info_divider = R.id.patient_info_divider;
        public static final int patient_item_icon = R.id.patient_item_icon;
        public static final int patient_item_layout = R.id.patient_item_layout;
        public static final int patient_item_name = R.id.patient_item_name;
        public static final int patient_list = R.id.patient_list;
        public static final int patient_name = R.id.patient_name;
        public static final int patient_tag1 = R.id.patient_tag1;
        public static final int patient_tag2 = R.id.patient_tag2;
        public static final int personal_info = R.id.personal_info;
        public static final int promotion_name = R.id.promotion_name;
        public static final int qr_code_intro_text = R.id.qr_code_intro_text;
        public static final int qr_code_switch = R.id.qr_code_switch;
        public static final int qr_code_switch_btn = R.id.qr_code_switch_btn;
        public static final int qr_code_switch_place_holder = R.id.qr_code_switch_place_holder;
        public static final int qr_code_switch_place_holder2 = R.id.qr_code_switch_place_holder2;
        public static final int qr_code_switch_text = R.id.qr_code_switch_text;
        public static final int qr_code_valid_time = R.id.qr_code_valid_time;
        public static final int qr_coverage = R.id.qr_coverage;
        public static final int qr_coverage_background = R.id.qr_coverage_background;
        public static final int qr_share_btn_layout = R.id.qr_share_btn_layout;
        public static final int qrcode = R.id.qrcode;
        public static final int revisit_board_marquee_view = R.id.revisit_board_marquee_view;
        public static final int right_arrow = R.id.right_arrow;
        public static final int right_click_btn = R.id.right_click_btn;
        public static final int save = R.id.save;
        public static final int scan_terminal_icon = R.id.scan_terminal_icon;
        public static final int screen_container = R.id.screen_container;
        public static final int search_layout = R.id.search_layout;
        public static final int selvodor_board_marquee_view_item_left = R.id.selvodor_board_marquee_view_item_left;
        public static final int selvodor_board_marquee_view_item_right = R.id.selvodor_board_marquee_view_item_right;
        public static final int selvodor_consult_container = R.id.selvodor_consult_container;
        public static final int selvodor_consulting_count = R.id.selvodor_consulting_count;
        public static final int selvodor_doctor_down_arrow = R.id.selvodor_doctor_down_arrow;
        public static final int selvodor_doctor_enter_flow_rv = R.id.selvodor_doctor_enter_flow_rv;
        public static final int selvodor_doctor_enter_item_bottom_desc = R.id.selvodor_doctor_enter_item_bottom_desc;
        public static final int selvodor_doctor_enter_item_check_box = R.id.selvodor_doctor_enter_item_check_box;
        public static final int selvodor_doctor_enter_item_left_progress = R.id.selvodor_doctor_enter_item_left_progress;
        public static final int selvodor_doctor_enter_item_right_button = R.id.selvodor_doctor_enter_item_right_button;
        public static final int selvodor_doctor_enter_item_right_button_icon = R.id.selvodor_doctor_enter_item_right_button_icon;
        public static final int selvodor_doctor_enter_item_right_button_tv = R.id.selvodor_doctor_enter_item_right_button_tv;
        public static final int selvodor_doctor_enter_item_title = R.id.selvodor_doctor_enter_item_title;
        public static final int selvodor_doctor_enter_percent_tv = R.id.selvodor_doctor_enter_percent_tv;
        public static final int selvodor_doctor_enter_progress_bar = R.id.selvodor_doctor_enter_progress_bar;
        public static final int selvodor_doctor_img_imageview = R.id.selvodor_doctor_img_imageview;
        public static final int selvodor_doctor_left_dot = R.id.selvodor_doctor_left_dot;
        public static final int selvodor_doctor_name_textview = R.id.selvodor_doctor_name_textview;
        public static final int selvodor_doctor_state_bottom_fragment_desc = R.id.selvodor_doctor_state_bottom_fragment_desc;
        public static final int selvodor_doctor_state_bottom_fragment_left_dot = R.id.selvodor_doctor_state_bottom_fragment_left_dot;
        public static final int selvodor_doctor_state_bottom_fragment_rv = R.id.selvodor_doctor_state_bottom_fragment_rv;
        public static final int selvodor_doctor_state_bottom_fragment_tick = R.id.selvodor_doctor_state_bottom_fragment_tick;
        public static final int selvodor_doctor_state_bottom_fragment_top_title = R.id.selvodor_doctor_state_bottom_fragment_top_title;
        public static final int selvodor_doctor_state_tv = R.id.selvodor_doctor_state_tv;
        public static final int selvodor_dr_archievement_increase = R.id.selvodor_dr_archievement_increase;
        public static final int selvodor_dr_archievement_name = R.id.selvodor_dr_archievement_name;
        public static final int selvodor_dr_archievement_total = R.id.selvodor_dr_archievement_total;
        public static final int selvodor_dr_archievement_unit = R.id.selvodor_dr_archievement_unit;
        public static final int selvodor_dr_archivement_flow_layout = R.id.selvodor_dr_archivement_flow_layout;
        /**
         * The capital L sorts this entry before selvodor_dr_portal_home_listview, because
         * uppercase letters come before lowercase in character order.
         */
        public static final int selvodor_dr_portal_home_Layout = R.id.selvodor_dr_portal_home_Layout;
        public static final int selvodor_dr_portal_home_listview = R.id.selvodor_dr_portal_home_listview;
        public static final int selvodor_dr_portal_icon = R.id.selvodor_dr_portal_icon;
        public static final int selvodor_dr_portal_qrcode = R.id.selvodor_dr_portal_qrcode;
        public static final int selvodor_dr_portal_status = R.id.selvodor_dr_portal_status;
        public static final int selvodor_dr_portal_title = R.id.selvodor_dr_portal_title;
        public static final int selvodor_error_content_layout = R.id.selvodor_error_content_layout;
        public static final int selvodor_home_action_bar_right_plus = R.id.selvodor_home_action_bar_right_plus;
        public static final int selvodor_home_actionbar_live_stream_lottie = R.id.selvodor_home_actionbar_live_stream_lottie;
        public static final int selvodor_home_actionbar_live_stream_text = R.id.selvodor_home_actionbar_live_stream_text;
        public static final int selvodor_home_actionbar_live_stream_view = R.id.selvodor_home_actionbar_live_stream_view;
        public static final int selvodor_home_actionbar_luxiaojia_right_icon = R.id.selvodor_home_actionbar_luxiaojia_right_icon;
        public static final int selvodor_home_actionbar_luxiaojia_text = R.id.selvodor_home_actionbar_luxiaojia_text;
        public static final int selvodor_home_actionbar_msg_view = R.id.selvodor_home_actionbar_msg_view;
        public static final int selvodor_home_actionbar_notice = R.id.selvodor_home_actionbar_notice;
        public static final int selvodor_home_actionbar_notice_unread_num = R.id.selvodor_home_actionbar_notice_unread_num;
        public static final int selvodor_home_consult_icon = R.id.selvodor_home_consult_icon;
        public static final int selvodor_home_consult_name = R.id.selvodor_home_consult_name;
        public static final int selvodor_home_consult_red_dot = R.id.selvodor_home_consult_red_dot;
        public static final int selvodor_home_consulting = R.id.selvodor_home_consulting;
        public static final int selvodor_home_wait_consult = R.id.selvodor_home_wait_consult;
        public static final int selvodor_no_more_title = R.id.selvodor_no_more_title;
        public static final int selvodor_notice_marquee_view_item_bottom = R.id.selvodor_notice_marquee_view_item_bottom;
        public static final int selvodor_notice_marquee_view_item_top = R.id.selvodor_notice_marquee_view_item_top;
        public static final int selvodor_patient_count = R.id.selvodor_patient_count;
        public static final int selvodor_portal_home_actionbar = R.id.selvodor_portal_home_actionbar;
        public static final int selvodor_portal_home_actionbar_bg = R.id.selvodor_portal_home_actionbar_bg;
        public static final int selvodor_portal_home_actionbar_statusbar = R.id.selvodor_portal_home_actionbar_statusbar;
        /**
         * Reads a different R field from selvodor_dr_portal_home_listview, so the ids differ, and
         * looking up one in a tree that holds only the other returns null.
         */
        public static final int selvodor_portal_home_listview = R.id.selvodor_portal_home_listview;
        public static final int selvodor_portal_popup_invite_item = R.id.selvodor_portal_popup_invite_item;
        public static final int selvodor_portal_popup_scan_item = R.id.selvodor_portal_popup_scan_item;
        public static final int selvodor_preview_large_image = R.id.selvodor_preview_large_image;
        public static final int selvodor_preview_workbench_button = R.id.selvodor_preview_workbench_button;
        public static final int selvodor_preview_workbench_close_button = R.id.selvodor_preview_workbench_close_button;
        public static final int selvodor_qualification_button_container = R.id.selvodor_qualification_button_container;
        public static final int selvodor_quota_position_first_number_tv = R.id.selvodor_quota_position_first_number_tv;
        public static final int selvodor_quota_position_first_tv = R.id.selvodor_quota_position_first_tv;
        public static final int selvodor_quota_position_second_number_tv = R.id.selvodor_quota_position_second_number_tv;
        public static final int selvodor_quota_position_second_tv = R.id.selvodor_quota_position_second_tv;
        public static final int selvodor_score = R.id.selvodor_score;
        public static final int selvodor_small_gray_close = R.id.selvodor_small_gray_close;
        public static final int selvodor_title_left = R.id.selvodor_title_left;
        public static final int selvodor_two_btn_dailog_content = R.id.selvodor_two_btn_dailog_content;
        public static final int selvodor_two_btn_dailog_title = R.id.selvodor_two_btn_dailog_title;
        public static final int server_contact_layout = R.id.server_contact_layout;
        public static final int share_qr_code = R.id.share_qr_code;
        public static final int show_enter_margin_place_holder = R.id.show_enter_margin_place_holder;
        public static final int skip_to_auth_btn = R.id.skip_to_auth_btn;
        public static final int star_title_layout = R.id.star_title_layout;
        public static final int submit = R.id.submit;
        public static final int swipe_menu_layout = R.id.swipe_menu_layout;
        public static final int tabIcon = R.id.tabIcon;
        public static final int tab_new_msg_number = R.id.tab_new_msg_number;
        public static final int tab_text = R.id.tab_text;
        public static final int tab_txt = R.id.tab_txt;
        public static final int tactic_bt = R.id.tactic_bt;
        public static final int time = R.id.time;
        /**
         * The app's R.id.title, distinct from android.R.id.title. A check against View.getId must
         * use the one the layout actually declares.
         */
        public static final int title = R.id.title;
        /**
         * Repeated as Ids.tv_doctor_title, with the same value.
         */
        public static final int tv_doctor_title = R.id.tv_doctor_title;
        public static final int tv_go = R.id.tv_go;
        public static final int tv_integral = R.id.tv_integral;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_tuijian_rule = R.id.tv_tuijian_rule;
        public static final int unbind = R.id.unbind;
        public static final int unread = R.id.unread;
        public static final int unread_count = R.id.unread_count;
        public static final int upgrade_btn = R.id.upgrade_btn;
        public static final int upgrade_des = R.id.upgrade_des;
        public static final int upload_back_view = R.id.upload_back_view;
        public static final int upload_front_view = R.id.upload_front_view;
        public static final int viewpager = R.id.viewpager;
    }

    /**
     * A second R.id holder. ddt_user_name and tv_doctor_title repeat fields of Id and compare
     * equal to them, while the other entries appear only here.
     */
    public static final class Ids {
        public static final int academic_title_content = R.id.academic_title_content;
        public static final int academic_title_layout = R.id.academic_title_layout;
        public static final int career_experice_content = R.id.career_experice_content;
        public static final int ddt_nick_name = R.id.ddt_nick_name;
        public static final int ddt_user_name = R.id.ddt_user_name;
        public static final int doctor_icon = R.id.doctor_icon;
        public static final int doctor_say_msg_content = R.id.doctor_say_msg_content;
        public static final int good_at_layout = R.id.good_at_layout;
        public static final int good_details_content = R.id.good_details_content;
        public static final int notice_list = R.id.notice_list;
        public static final int save_btn = R.id.save_btn;
        public static final int text_count_prompt = R.id.text_count_prompt;
        public static final int tv_doctor_title = R.id.tv_doctor_title;
    }

    /**
     * R.layout ids for LayoutInflater.inflate, setContentView and the like.
     * selvodor_doctor_enter_flow_item and selvodor_portal_popup_more_layout are repeated in
     * Layout2 with equal values, and the other three appear only here.
     */
    public static final class Layout {
        public static final int ah_app_upgrade_dialog_layout = R.layout.ah_app_upgrade_dialog_layout;
        public static final int alih_doctor_notice_dialog = R.layout.alih_doctor_notice_dialog;
        public static final int alih_quick_consult_empty_layout = R.layout.alih_quick_consult_empty_layout;
        public static final int selvodor_doctor_enter_flow_item = R.layout.selvodor_doctor_enter_flow_item;
        public static final int selvodor_portal_popup_more_layout = R.layout.selvodor_portal_popup_more_layout;
    }

    /**
     * The main R.layout holder. Inflating with a parent and attachToRoot false keeps the
     * layout_width and layout_height of the layout's root, while inflating with a null parent
     * drops them, so list and recycler items need their parent passed in.
     */
    public static final class Layout2 {
        public static final int ah_account_manager_activity = R.layout.ah_account_manager_activity;
        public static final int ah_community_page = R.layout.ah_community_page;
        public static final int ah_conv_consulted_item = R.layout.ah_conv_consulted_item;
        public static final int ah_dr_share_we_chat_qr_code_layout = R.layout.ah_dr_share_we_chat_qr_code_layout;
        public static final int ah_item_consult_empty = R.layout.ah_item_consult_empty;
        public static final int ah_item_consult_ing = R.layout.ah_item_consult_ing;
        public static final int ah_item_consult_wait = R.layout.ah_item_consult_wait;
        public static final int ah_item_prescription_recheck = R.layout.ah_item_prescription_recheck;
        public static final int ah_order_prompt_floating_window_layout = R.layout.ah_order_prompt_floating_window_layout;
        public static final int ah_verify_code_dialog = R.layout.ah_verify_code_dialog;
        public static final int ali_doctor_custom_fragment_qr_scan = R.layout.ali_doctor_custom_fragment_qr_scan;
        public static final int alih_base_simple_dialog = R.layout.alih_base_simple_dialog;
        public static final int alih_chat_filter_item_view = R.layout.alih_chat_filter_item_view;
        public static final int alih_chat_status_tab_more_action_view = R.layout.alih_chat_status_tab_more_action_view;
        public static final int alih_chat_status_tab_view = R.layout.alih_chat_status_tab_view;
        public static final int alih_close_quick_consult_dialog = R.layout.alih_close_quick_consult_dialog;
        public static final int alih_doctor_upload_avatar_view = R.layout.alih_doctor_upload_avatar_view;
        public static final int alih_home_live_item = R.layout.alih_home_live_item;
        public static final int alih_prescription_recheck_area = R.layout.alih_prescription_recheck_area;
        public static final int alih_quick_consult_area = R.layout.alih_quick_consult_area;
        public static final int alih_quick_consult_new_switch = R.layout.alih_quick_consult_new_switch;
        public static final int alih_quick_consult_switch = R.layout.alih_quick_consult_switch;
        public static final int alih_select_academic_title_layout = R.layout.alih_select_academic_title_layout;
        public static final int alih_two_btn_dialog = R.layout.alih_two_btn_dialog;
        public static final int ddt_activity_main_frame = R.layout.ddt_activity_main_frame;
        public static final int ddt_main_tabhost_tab = R.layout.ddt_main_tabhost_tab;
        public static final int ddt_my = R.layout.ddt_my;
        public static final int ddt_my_dx = R.layout.ddt_my_dx;
        public static final int ddt_my_tabhost_main = R.layout.ddt_my_tabhost_main;
        public static final int jk_about_main = R.layout.jk_about_main;
        public static final int jk_dialog_bottom = R.layout.jk_dialog_bottom;
        public static final int jk_pull_to_refresh_lottie_header = R.layout.jk_pull_to_refresh_lottie_header;
        public static final int jk_task_complete_pop = R.layout.jk_task_complete_pop;
        public static final int selvodor_act_authentication = R.layout.selvodor_act_authentication;
        public static final int selvodor_act_init_persenal_info = R.layout.selvodor_act_init_persenal_info;
        public static final int selvodor_act_my_qr_code = R.layout.selvodor_act_my_qr_code;
        public static final int selvodor_act_real_name_info = R.layout.selvodor_act_real_name_info;
        public static final int selvodor_all_patients_list = R.layout.selvodor_all_patients_list;
        public static final int selvodor_consult_container = R.layout.selvodor_consult_container;
        /**
         * Repeated in Layout, with the same value.
         */
        public static final int selvodor_doctor_enter_flow_item = R.layout.selvodor_doctor_enter_flow_item;
        public static final int selvodor_doctor_id_card_upload_layout = R.layout.selvodor_doctor_id_card_upload_layout;
        public static final int selvodor_doctor_state_button_view = R.layout.selvodor_doctor_state_button_view;
        public static final int selvodor_dr_archievement_flow = R.layout.selvodor_dr_archievement_flow;
        public static final int selvodor_dr_personal_archivement_header = R.layout.selvodor_dr_personal_archivement_header;
        public static final int selvodor_dr_portal_activity_authentication_status = R.layout.selvodor_dr_portal_activity_authentication_status;
        public static final int selvodor_dr_portal_activity_my_authorization_list_item = R.layout.selvodor_dr_portal_activity_my_authorization_list_item;
        public static final int selvodor_dr_portal_activity_spread_code = R.layout.selvodor_dr_portal_activity_spread_code;
        public static final int selvodor_dr_portal_count_down_ui = R.layout.selvodor_dr_portal_count_down_ui;
        public static final int selvodor_dr_portal_floating_view = R.layout.selvodor_dr_portal_floating_view;
        public static final int selvodor_dr_portal_home_list_fram = R.layout.selvodor_dr_portal_home_list_fram;
        public static final int selvodor_dr_portal_home_revisit_patient_msg_provider = R.layout.selvodor_dr_portal_home_revisit_patient_msg_provider;
        public static final int selvodor_dr_portal_my_qr_code_dialog = R.layout.selvodor_dr_portal_my_qr_code_dialog;
        public static final int selvodor_dr_portal_my_qr_code_dialog_item = R.layout.selvodor_dr_portal_my_qr_code_dialog_item;
        public static final int selvodor_dr_portal_my_qr_code_tab_layout = R.layout.selvodor_dr_portal_my_qr_code_tab_layout;
        public static final int selvodor_dr_single_archievement_layout = R.layout.selvodor_dr_single_archievement_layout;
        public static final int selvodor_frg_my_qr_code = R.layout.selvodor_frg_my_qr_code;
        public static final int selvodor_home_action_view = R.layout.selvodor_home_action_view;
        public static final int selvodor_home_consult_manager = R.layout.selvodor_home_consult_manager;
        public static final int selvodor_home_consult_manager_item = R.layout.selvodor_home_consult_manager_item;
        public static final int selvodor_home_contacts_empty_provider = R.layout.selvodor_home_contacts_empty_provider;
        public static final int selvodor_home_doctor_enter_fragment = R.layout.selvodor_home_doctor_enter_fragment;
        public static final int selvodor_home_fragment = R.layout.selvodor_home_fragment;
        public static final int selvodor_home_notice_marqueeview_item = R.layout.selvodor_home_notice_marqueeview_item;
        public static final int selvodor_home_product_use_guide_title_item = R.layout.selvodor_home_product_use_guide_title_item;
        public static final int selvodor_home_revisit_board_marqueeview_item = R.layout.selvodor_home_revisit_board_marqueeview_item;
        public static final int selvodor_home_revisit_board_marqueeview_layout = R.layout.selvodor_home_revisit_board_marqueeview_layout;
        public static final int selvodor_home_title_item = R.layout.selvodor_home_title_item;
        public static final int selvodor_home_tutorials_item = R.layout.selvodor_home_tutorials_item;
        public static final int selvodor_no_more_item = R.layout.selvodor_no_more_item;
        public static final int selvodor_patient_fragment = R.layout.selvodor_patient_fragment;
        public static final int selvodor_patient_list_item = R.layout.selvodor_patient_list_item;
        public static final int selvodor_portal_doctor_enter_header = R.layout.selvodor_portal_doctor_enter_header;
        public static final int selvodor_portal_doctor_state_bottom_fragment_layout = R.layout.selvodor_portal_doctor_state_bottom_fragment_layout;
        public static final int selvodor_portal_home_actionbar = R.layout.selvodor_portal_home_actionbar;
        public static final int selvodor_portal_home_header = R.layout.selvodor_portal_home_header;
        public static final int selvodor_portal_home_statusbar = R.layout.selvodor_portal_home_statusbar;
        public static final int selvodor_portal_popup_live_stream_layout = R.layout.selvodor_portal_popup_live_stream_layout;
        /**
         * Repeated in Layout, with the same value.
         */
        public static final int selvodor_portal_popup_more_layout = R.layout.selvodor_portal_popup_more_layout;
        public static final int selvodor_preview_workbench_fragment_layout = R.layout.selvodor_preview_workbench_fragment_layout;
        public static final int selvodor_protal_doctor_bottom_state_item = R.layout.selvodor_protal_doctor_bottom_state_item;
    }

    /**
     * Despite the Ids in its name, this holds one R.layout id, not a view id, so it goes to
     * inflate, not findViewById.
     */
    public static final class LayoutIds {
        public static final int selvodor_dr_portal_dialog_account_err_login = R.layout.selvodor_dr_portal_dialog_account_err_login;
    }

    /**
     * Three more R.layout ids, none repeated in Layout or Layout2.
     */
    public static final class Layouts {
        public static final int jk_activity_personal_info = R.layout.jk_activity_personal_info;
        public static final int selvodor_home_notice_item = R.layout.selvodor_home_notice_item;
        public static final int selvodor_notice_list = R.layout.selvodor_notice_list;
    }

    /**
     * R.string ids, resolved with Context.getString or Resources.getString. TextView.setText(int)
     * treats its argument as a string id, so passing a plain number such as a count there instead
     * of String.valueOf(count) looks up a resource, and a missing id throws
     * Resources.NotFoundException.
     */
    public static final class Strings {
        public static final int about_copyright = R.string.about_copyright;
        public static final int about_title = R.string.about_title;
        public static final int about_usage = R.string.about_usage;
        public static final int all_pateint_no_data = R.string.all_pateint_no_data;
        public static final int community_management_topbar = R.string.community_management_topbar;
        public static final int ddt_confirm = R.string.ddt_confirm;
        public static final int jk_tip = R.string.jk_tip;
        public static final int personal_info_title = R.string.personal_info_title;
        public static final int profile_title = R.string.profile_title;
        public static final int selvodor_all_signed_patients = R.string.selvodor_all_signed_patients;
        public static final int selvodor_dr_portal_countdown_finish = R.string.selvodor_dr_portal_countdown_finish;
        /**
         * If a string holds format placeholders, getString(id, args...) fills them through
         * String.format with the current locale, while getString(id) with no arguments returns the
         * pattern with its placeholders untouched.
         */
        public static final int selvodor_dr_portal_countdown_tips_format = R.string.selvodor_dr_portal_countdown_tips_format;
        public static final int selvodor_modify_doctor_info_more_than_words = R.string.selvodor_modify_doctor_info_more_than_words;
        public static final int selvodor_no_notice_info = R.string.selvodor_no_notice_info;
        public static final int selvodor_notice_info = R.string.selvodor_notice_info;
        public static final int selvodor_search_doctor_info_input_mark = R.string.selvodor_search_doctor_info_input_mark;
        public static final int selvodor_set_doctor_info_mark_warning = R.string.selvodor_set_doctor_info_mark_warning;
        public static final int selvodor_signed_paitent = R.string.selvodor_signed_paitent;
        public static final int star_paitent = R.string.star_paitent;
    }

    /**
     * R.style ids, for APIs that take a theme or style resource, such as the Dialog(Context, int)
     * constructor. They are neither view ids nor layout ids and never equal any of them.
     */
    public static final class Style {
        public static final int BaseDialog = R.style.BaseDialog;
        public static final int DialogStyle = R.style.DialogStyle;
        public static final int dialog_animation = R.style.dialog_animation;
        public static final int no_background_dialog = R.style.no_background_dialog;
    }

    /**
     * One more R.style id kept apart from Style. DialogFragment.setStyle takes such an id as its
     * theme argument and has effect only if called before the dialog is created, for example in
     * onCreate.
     */
    public static final class Styles {
        public static final int FullScreenDialogFragmentStyle = R.style.FullScreenDialogFragmentStyle;
    }

    /**
     * One R.id value kept outside Id and Ids. It is a view id like theirs and follows the same
     * findViewById rules.
     */
    public static final class ViewIds {
        public static final int tv_sure = R.id.tv_sure;
    }

    /**
     * The lowercase name matches R's nested class, so inside PortalResources a bare dimen now
     * means this holder and code here must keep writing R.dimen in full. Both entries repeat
     * Dimen's fields and equal them.
     */
    public static final class dimen {
        public static final int ah_floating_view_margin_horiz = R.dimen.ah_floating_view_margin_horiz;
        public static final int ah_floating_view_margin_top = R.dimen.ah_floating_view_margin_top;
    }

    /**
     * Also named like R's nested class, so a bare id inside PortalResources refers to this holder,
     * not R.id. Both view ids appear only here.
     */
    public static final class id {
        public static final int selvodor_modify_doctor_info_input_input = R.id.selvodor_modify_doctor_info_input_input;
        public static final int selvodor_modify_doctor_info_input_input_tip = R.id.selvodor_modify_doctor_info_input_input_tip;
    }

    /**
     * One R.layout id, not repeated in Layout, Layout2 or Layouts. Its name shadows R's nested
     * class inside PortalResources in the same way as dimen and id.
     */
    public static final class layout {
        public static final int selvodor_home_modify_doctor_info_layout = R.layout.selvodor_home_modify_doctor_info_layout;
    }

    /**
     * R.string ids that share no name with Strings, so a string must be looked for in both holders
     * before a new entry is added. Inside PortalResources a bare string names this holder, not
     * R.string.
     */
    public static final class string {
        public static final int ddt_save = R.string.ddt_save;
        public static final int jk_dialog_no_save = R.string.jk_dialog_no_save;
        public static final int jk_dialog_save = R.string.jk_dialog_save;
        public static final int selvodor_modify_doctor_info_input_emoji = R.string.selvodor_modify_doctor_info_input_emoji;
        public static final int selvodor_modify_doctor_info_input_exceed = R.string.selvodor_modify_doctor_info_input_exceed;
        public static final int selvodor_modify_doctor_info_input_hint = R.string.selvodor_modify_doctor_info_input_hint;
        public static final int selvodor_modify_doctor_info_input_null = R.string.selvodor_modify_doctor_info_input_null;
        public static final int selvodor_modify_doctor_info_is_save = R.string.selvodor_modify_doctor_info_is_save;
        public static final int selvodor_modify_doctor_info_success = R.string.selvodor_modify_doctor_info_success;
    }
}
