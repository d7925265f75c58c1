/*
 * Gathers resource ids from com.briretec.manager.R into constants under nested classes named after
 * resource types. Strings are split over StringIds and StringRes with different members. Id
 * declares a title that R2.Id also declares, but R2 reads the R of com.briretec.client.res, so
 * nothing here makes the two values equal.
 */
package com.briretec.client.resource;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class ClientResources {
    /**
     * ah_consult_icon_add and its _selected twin are two separate ids; nothing in this class links
     * one to the other.
     */
    public static final class Drawable {
        public static final int ah_consult_chat_voice = com.briretec.manager.R.drawable.ah_consult_chat_voice;
        public static final int ah_consult_icon_add = com.briretec.manager.R.drawable.ah_consult_icon_add;
        public static final int ah_consult_icon_add_selected = com.briretec.manager.R.drawable.ah_consult_icon_add_selected;
        public static final int ah_consult_input_keyboard = com.briretec.manager.R.drawable.ah_consult_input_keyboard;
    }
    /**
     * Seventeen view ids in alphabetical order; a second field with an existing name would not
     * compile, so a new id goes in its sorted place once.
     */
    public static final class Id {
        public static final int ah_consult_notice_button = com.briretec.manager.R.id.ah_consult_notice_button;
        public static final int cancel_button = com.briretec.manager.R.id.cancel_button;
        public static final int comfirm_button = com.briretec.manager.R.id.comfirm_button;
        public static final int content_text = com.briretec.manager.R.id.content_text;
        public static final int dr_protocal_text = com.briretec.manager.R.id.dr_protocal_text;
        public static final int icon = com.briretec.manager.R.id.icon;
        public static final int input_add = com.briretec.manager.R.id.input_add;
        public static final int input_bar_content_layout = com.briretec.manager.R.id.input_bar_content_layout;
        public static final int input_bar_layout = com.briretec.manager.R.id.input_bar_layout;
        public static final int input_delimiter = com.briretec.manager.R.id.input_delimiter;
        public static final int input_editText = com.briretec.manager.R.id.input_editText;
        public static final int input_radio_textview = com.briretec.manager.R.id.input_radio_textview;
        public static final int input_send = com.briretec.manager.R.id.input_send;
        public static final int input_switch = com.briretec.manager.R.id.input_switch;
        public static final int message = com.briretec.manager.R.id.message;
        public static final int prompt_title = com.briretec.manager.R.id.prompt_title;
        public static final int title = com.briretec.manager.R.id.title;
    }
    /**
     * Five dialog layouts, each name ending in _dialog; the one-button and two-button layouts are
     * separate resources.
     */
    public static final class Layout {
        public static final int ah_consult_common_tips_dialog = com.briretec.manager.R.layout.ah_consult_common_tips_dialog;
        public static final int ah_consult_notice_dialog = com.briretec.manager.R.layout.ah_consult_notice_dialog;
        public static final int ah_consult_one_button_dialog = com.briretec.manager.R.layout.ah_consult_one_button_dialog;
        public static final int ah_consult_open_cunsult_prescribe_protocal_dialog = com.briretec.manager.R.layout.ah_consult_open_cunsult_prescribe_protocal_dialog;
        public static final int ah_consult_two_button_dialog = com.briretec.manager.R.layout.ah_consult_two_button_dialog;
    }
    public static final class Style {
        public static final int TranslucentDialog = com.briretec.manager.R.style.TranslucentDialog;
    }
    /**
     * StringIds and StringRes both hold string ids; a string is found only in the class that
     * declares it.
     */
    public static final class StringIds {
        public static final int app_build_sequence = com.briretec.manager.R.string.app_build_sequence;
        public static final int app_subversion = com.briretec.manager.R.string.app_subversion;
    }
    /**
     * Three string ids with the ah_consult_ prefix; the two app_ strings are in StringIds above.
     */
    public static final class StringRes {
        public static final int ah_consult_duration_max = com.briretec.manager.R.string.ah_consult_duration_max;
        public static final int ah_consult_record_fail = com.briretec.manager.R.string.ah_consult_record_fail;
        public static final int ah_consult_record_release_completed = com.briretec.manager.R.string.ah_consult_record_release_completed;
    }
}
