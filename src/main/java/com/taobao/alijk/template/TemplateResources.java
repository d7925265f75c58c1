/*
 * Copies this module's resource ids from the app's R into holders grouped by resource kind, each
 * field equal to the R field of its name. Color2 and ColorIds hold R.color values and share four
 * names. DrawableRes2 holds R.drawable values; Layout, Layout2 and LayoutIds hold R.layout values;
 * Id and ViewIds hold R.id values; Style holds R.style values. Shared names hold equal ints, so
 * either holder gives the same resource. All values are ids that must be resolved through a
 * Context or a view before use.
 */
package com.taobao.alijk.template;

import com.briretec.manager.R;

/**
 * Resource ids of this module's screens, pointing at R.
 */
public final class TemplateResources {
    /**
     * Colour ids, not colour values: Context.getColor resolves one into the ARGB int that
     * setTextColor or setBackgroundColor take, and passing the id directly would be read as a
     * colour.
     */
    public static final class Color2 {
        public static final int aliuser_color_ccc = R.color.aliuser_color_ccc;
        public static final int selvodor_bar_has_bg_color = R.color.selvodor_bar_has_bg_color;
        public static final int selvodor_bar_no_bg_color = R.color.selvodor_bar_no_bg_color;
        public static final int selvodor_ui_color_gray_333333 = R.color.selvodor_ui_color_gray_333333;
        public static final int selvodor_ui_color_gray_999999 = R.color.selvodor_ui_color_gray_999999;
        public static final int selvodor_ui_color_gray_aaaaaa = R.color.selvodor_ui_color_gray_aaaaaa;
        public static final int selvodor_ui_color_gray_f4f4f4 = R.color.selvodor_ui_color_gray_f4f4f4;
        /**
         * Also present in ColorIds and in BaseResources.ColorIds; all three read
         * R.color.selvodor_ui_color_green_00b4a4.
         */
        public static final int selvodor_ui_color_green_00b4a4 = R.color.selvodor_ui_color_green_00b4a4;
        /**
         * transparent is the app's own colour resource from this R, a separate id from
         * android.R.color.transparent.
         */
        public static final int transparent = R.color.transparent;
        /**
         * Equal to BaseResources.ColorIds.white and BaseResources.color.white.
         */
        public static final int white = R.color.white;
    }

    /**
     * A subset of Color2: all four fields repeat names there and hold the same ids, so switching a
     * caller between the two changes nothing.
     */
    public static final class ColorIds {
        public static final int selvodor_bar_has_bg_color = R.color.selvodor_bar_has_bg_color;
        public static final int selvodor_bar_no_bg_color = R.color.selvodor_bar_no_bg_color;
        public static final int selvodor_ui_color_gray_aaaaaa = R.color.selvodor_ui_color_gray_aaaaaa;
        public static final int selvodor_ui_color_green_00b4a4 = R.color.selvodor_ui_color_green_00b4a4;
    }

    /**
     * Dimension ids; getDimension or getDimensionPixelSize turns one into pixels for the device's
     * density, and getDimensionPixelSize rounds to a whole pixel, at least one for a nonzero
     * value.
     */
    public static final class DimenIds {
        public static final int selvodor_all_bars_margin = R.dimen.selvodor_all_bars_margin;
        public static final int selvodor_bar_padding = R.dimen.selvodor_bar_padding;
        public static final int selvodor_bar_single_height = R.dimen.selvodor_bar_single_height;
        /**
         * The max and min widths are two separate resources; nothing in this class keeps the max
         * above the min, which rests on the values in the resource files.
         */
        public static final int selvodor_bar_single_width_max = R.dimen.selvodor_bar_single_width_max;
        public static final int selvodor_bar_single_width_min = R.dimen.selvodor_bar_single_width_min;
        public static final int selvodor_dimen_15dp = R.dimen.selvodor_dimen_15dp;
        public static final int selvodor_dimen_6dp = R.dimen.selvodor_dimen_6dp;
        public static final int selvodor_dimen_9dp = R.dimen.selvodor_dimen_9dp;
    }

    /**
     * Drawable ids for setImageResource, setBackgroundResource or getDrawable.
     */
    public static final class DrawableRes2 {
        public static final int select_hospital_bg_img = R.drawable.select_hospital_bg_img;
        public static final int selvodor_black_oval = R.drawable.selvodor_black_oval;
        public static final int selvodor_hospital_unselect_bg_img = R.drawable.selvodor_hospital_unselect_bg_img;
        public static final int selvodor_icon_vertical_gray_line_image = R.drawable.selvodor_icon_vertical_gray_line_image;
        public static final int selvodor_icon_vertical_green_line_image = R.drawable.selvodor_icon_vertical_green_line_image;
        public static final int selvodor_select_selelct_img = R.drawable.selvodor_select_selelct_img;
        public static final int selvodor_select_unselelct_img = R.drawable.selvodor_select_unselelct_img;
        public static final int thin_arrow_down = R.drawable.thin_arrow_down;
        public static final int thin_arrow_up = R.drawable.thin_arrow_up;
    }

    /**
     * Five view ids found with findViewById; this holder and ViewIds both hold R.id values, and no
     * name repeats between them.
     */
    public static final class Id {
        public static final int selvodor_feedback_shortcut_layout = R.id.selvodor_feedback_shortcut_layout;
        public static final int selvodor_home_shortcut_layout = R.id.selvodor_home_shortcut_layout;
        public static final int selvodor_message_shortcut_layout = R.id.selvodor_message_shortcut_layout;
        public static final int selvodor_message_tip_text = R.id.selvodor_message_tip_text;
        public static final int selvodor_refresh_shortcut_layout = R.id.selvodor_refresh_shortcut_layout;
    }

    /**
     * Layout holds one id, Layout2 most of them and LayoutIds one more, all R.layout values for
     * LayoutInflater.inflate; which holder a name sits in does not change its value.
     */
    public static final class Layout {
        public static final int selvodor_action_bar_more_pop = R.layout.selvodor_action_bar_more_pop;
    }

    /**
     * Each id here inflates a view tree; an id from ViewIds is found with findViewById only in a
     * tree inflated from a layout that declares it, and the lookup returns null otherwise.
     */
    public static final class Layout2 {
        public static final int alijjk_round_cornor_bg_textview = R.layout.alijjk_round_cornor_bg_textview;
        public static final int selvodor_center_title_green_icon_circle_layout = R.layout.selvodor_center_title_green_icon_circle_layout;
        public static final int selvodor_custim_scroll_bar_graph_layout = R.layout.selvodor_custim_scroll_bar_graph_layout;
        public static final int selvodor_doctor_info_layout = R.layout.selvodor_doctor_info_layout;
        public static final int selvodor_edit_doctor_see_wiki_layout = R.layout.selvodor_edit_doctor_see_wiki_layout;
        public static final int selvodor_grey_point_text_layout = R.layout.selvodor_grey_point_text_layout;
        public static final int selvodor_hospital_header_layout = R.layout.selvodor_hospital_header_layout;
        public static final int selvodor_hospital_item_layout = R.layout.selvodor_hospital_item_layout;
        public static final int selvodor_icon_text_text = R.layout.selvodor_icon_text_text;
        public static final int selvodor_line_divider_layout = R.layout.selvodor_line_divider_layout;
        public static final int selvodor_list_item_error_page = R.layout.selvodor_list_item_error_page;
        public static final int selvodor_major_disease_prompt = R.layout.selvodor_major_disease_prompt;
        public static final int selvodor_nature_result_attention_item = R.layout.selvodor_nature_result_attention_item;
        public static final int selvodor_new_search_bar = R.layout.selvodor_new_search_bar;
        public static final int selvodor_one_hospital_layout = R.layout.selvodor_one_hospital_layout;
        public static final int selvodor_only_text_layout = R.layout.selvodor_only_text_layout;
        public static final int selvodor_percentage_bar_layout = R.layout.selvodor_percentage_bar_layout;
        public static final int selvodor_percentage_desc_bar = R.layout.selvodor_percentage_desc_bar;
        public static final int selvodor_scroll_view_template_layout = R.layout.selvodor_scroll_view_template_layout;
        public static final int selvodor_search_filter_layout = R.layout.selvodor_search_filter_layout;
        public static final int selvodor_search_hospital_layout = R.layout.selvodor_search_hospital_layout;
        public static final int selvodor_select_hospital = R.layout.selvodor_select_hospital;
        public static final int selvodor_show_guide_layout = R.layout.selvodor_show_guide_layout;
        public static final int selvodor_show_more_layout = R.layout.selvodor_show_more_layout;
        public static final int selvodor_template_scroll_graph_view = R.layout.selvodor_template_scroll_graph_view;
        public static final int selvodor_text_center_more_icon = R.layout.selvodor_text_center_more_icon;
        public static final int selvodor_title_content_layout = R.layout.selvodor_title_content_layout;
        public static final int selvodor_underline_arrow_textview = R.layout.selvodor_underline_arrow_textview;
        public static final int selvodor_vertical_divider_view = R.layout.selvodor_vertical_divider_view;
        public static final int selvodor_vertical_line_icon_title_content = R.layout.selvodor_vertical_line_icon_title_content;
        public static final int selvodor_wiki_section_title_layout = R.layout.selvodor_wiki_section_title_layout;
    }

    public static final class LayoutIds {
        public static final int selvodor_symptom_layout = R.layout.selvodor_symptom_layout;
    }

    /**
     * A style id, given where the framework takes a style resource, such as
     * Window.setWindowAnimations or PopupWindow.setAnimationStyle.
     */
    public static final class Style {
        public static final int searchFadeInAnimation = R.style.searchFadeInAnimation;
    }

    /**
     * View ids share R.id's single namespace: content_layout and select_area_layout hold the same
     * ints as the fields of those names in BaseResources.ViewIds, because any layout that declares
     * an id reuses its one value.
     */
    public static final class ViewIds {
        /**
         * bar_graph and bar_scroll_view are distinct from selvodor_bar_graph further down, so a
         * lookup must use the name its layout declares.
         */
        public static final int bar_graph = R.id.bar_graph;
        public static final int bar_scroll_view = R.id.bar_scroll_view;
        public static final int bottom_divider = R.id.bottom_divider;
        public static final int bottom_line = R.id.bottom_line;
        public static final int comment_score_star = R.id.comment_score_star;
        /**
         * Equal to BaseResources.ViewIds.content_layout; a tree holding layouts from both holders'
         * screens would have two views with this id, and findViewById returns the first one it
         * meets.
         */
        public static final int content_layout = R.id.content_layout;
        public static final int content_view = R.id.content_view;
        public static final int data_bg_rect = R.id.data_bg_rect;
        public static final int data_desc = R.id.data_desc;
        public static final int data_num = R.id.data_num;
        public static final int hospital_tag1 = R.id.hospital_tag1;
        public static final int hospital_tag2 = R.id.hospital_tag2;
        public static final int icon_image = R.id.icon_image;
        public static final int more_btn = R.id.more_btn;
        public static final int more_tip_text = R.id.more_tip_text;
        public static final int parent_layout = R.id.parent_layout;
        public static final int percentage_icon = R.id.percentage_icon;
        public static final int scroll_view = R.id.scroll_view;
        /**
         * The search ids are separate views; where a layout declares only some of them,
         * findViewById returns null for the rest.
         */
        public static final int search_back = R.id.search_back;
        public static final int search_center_layout = R.id.search_center_layout;
        public static final int search_center_text = R.id.search_center_text;
        public static final int search_close = R.id.search_close;
        public static final int search_doctor_edit_text = R.id.search_doctor_edit_text;
        public static final int search_edit_layout = R.id.search_edit_layout;
        public static final int search_input_edit = R.id.search_input_edit;
        public static final int search_layout = R.id.search_layout;
        public static final int search_readonly_tv = R.id.search_readonly_tv;
        public static final int see_more_layout = R.id.see_more_layout;
        /**
         * Equal to BaseResources.ViewIds.select_area_layout.
         */
        public static final int select_area_layout = R.id.select_area_layout;
        public static final int select_area_tv = R.id.select_area_tv;
        public static final int select_filter_layout = R.id.select_filter_layout;
        public static final int select_online_doctor_layout = R.id.select_online_doctor_layout;
        public static final int select_view1 = R.id.select_view1;
        public static final int selvodor__textview_b = R.id.selvodor__textview_b;
        public static final int selvodor_address = R.id.selvodor_address;
        public static final int selvodor_address_layout = R.id.selvodor_address_layout;
        public static final int selvodor_back_to_top = R.id.selvodor_back_to_top;
        public static final int selvodor_bar_graph = R.id.selvodor_bar_graph;
        public static final int selvodor_catalogue_img = R.id.selvodor_catalogue_img;
        public static final int selvodor_center_text = R.id.selvodor_center_text;
        public static final int selvodor_click_button = R.id.selvodor_click_button;
        public static final int selvodor_content = R.id.selvodor_content;
        public static final int selvodor_data_bar_layout = R.id.selvodor_data_bar_layout;
        public static final int selvodor_disease_word_arrow = R.id.selvodor_disease_word_arrow;
        public static final int selvodor_disease_word_name = R.id.selvodor_disease_word_name;
        public static final int selvodor_doctor_img = R.id.selvodor_doctor_img;
        public static final int selvodor_doctor_info_layout = R.id.selvodor_doctor_info_layout;
        public static final int selvodor_down_arrow_icf = R.id.selvodor_down_arrow_icf;
        public static final int selvodor_error_subtitle = R.id.selvodor_error_subtitle;
        public static final int selvodor_error_title = R.id.selvodor_error_title;
        public static final int selvodor_gray_circle_img = R.id.selvodor_gray_circle_img;
        public static final int selvodor_group3 = R.id.selvodor_group3;
        public static final int selvodor_group8 = R.id.selvodor_group8;
        public static final int selvodor_head_img = R.id.selvodor_head_img;
        public static final int selvodor_horizontal_scroll_view = R.id.selvodor_horizontal_scroll_view;
        public static final int selvodor_hospital = R.id.selvodor_hospital;
        public static final int selvodor_hospital_address_text = R.id.selvodor_hospital_address_text;
        public static final int selvodor_hospital_container = R.id.selvodor_hospital_container;
        public static final int selvodor_hospital_function = R.id.selvodor_hospital_function;
        public static final int selvodor_hospiyal_name = R.id.selvodor_hospiyal_name;
        public static final int selvodor_icon_image = R.id.selvodor_icon_image;
        public static final int selvodor_icon_title_subtitle = R.id.selvodor_icon_title_subtitle;
        public static final int selvodor_left_text = R.id.selvodor_left_text;
        public static final int selvodor_level_text = R.id.selvodor_level_text;
        public static final int selvodor_main_content = R.id.selvodor_main_content;
        public static final int selvodor_more_text = R.id.selvodor_more_text;
        public static final int selvodor_name_level = R.id.selvodor_name_level;
        public static final int selvodor_name_title = R.id.selvodor_name_title;
        public static final int selvodor_percentage_des = R.id.selvodor_percentage_des;
        public static final int selvodor_phone_img = R.id.selvodor_phone_img;
        public static final int selvodor_prompt_img = R.id.selvodor_prompt_img;
        public static final int selvodor_promt_text = R.id.selvodor_promt_text;
        public static final int selvodor_right_text = R.id.selvodor_right_text;
        public static final int selvodor_sction_title_text = R.id.selvodor_sction_title_text;
        public static final int selvodor_search_icf = R.id.selvodor_search_icf;
        public static final int selvodor_section_abstract_text = R.id.selvodor_section_abstract_text;
        public static final int selvodor_see_wiki = R.id.selvodor_see_wiki;
        public static final int selvodor_select_city_layout = R.id.selvodor_select_city_layout;
        public static final int selvodor_select_doctor_img = R.id.selvodor_select_doctor_img;
        public static final int selvodor_select_hospital = R.id.selvodor_select_hospital;
        public static final int selvodor_selvodor_icon_text_text = R.id.selvodor_selvodor_icon_text_text;
        public static final int selvodor_show_more_layout = R.id.selvodor_show_more_layout;
        public static final int selvodor_show_more_text = R.id.selvodor_show_more_text;
        public static final int selvodor_show_percentage = R.id.selvodor_show_percentage;
        public static final int selvodor_shown_count = R.id.selvodor_shown_count;
        public static final int selvodor_skill = R.id.selvodor_skill;
        public static final int selvodor_small_green_circle_img = R.id.selvodor_small_green_circle_img;
        public static final int selvodor_symptom_text = R.id.selvodor_symptom_text;
        public static final int selvodor_template_scroll_view = R.id.selvodor_template_scroll_view;
        public static final int selvodor_template_vertical_view = R.id.selvodor_template_vertical_view;
        public static final int selvodor_text = R.id.selvodor_text;
        public static final int selvodor_text_center_more_icon_layout = R.id.selvodor_text_center_more_icon_layout;
        public static final int selvodor_text_content = R.id.selvodor_text_content;
        public static final int selvodor_textview_a = R.id.selvodor_textview_a;
        public static final int selvodor_textview_c = R.id.selvodor_textview_c;
        public static final int selvodor_title = R.id.selvodor_title;
        public static final int selvodor_title_icon_img = R.id.selvodor_title_icon_img;
        public static final int selvodor_title_text = R.id.selvodor_title_text;
        public static final int selvodor_total_count = R.id.selvodor_total_count;
        public static final int selvodor_word_attention_author = R.id.selvodor_word_attention_author;
        public static final int selvodor_word_attention_content = R.id.selvodor_word_attention_content;
        public static final int selvodor_word_attention_divider = R.id.selvodor_word_attention_divider;
        public static final int selvodor_word_attention_title = R.id.selvodor_word_attention_title;
        public static final int selvodor_word_attention_title_flag = R.id.selvodor_word_attention_title_flag;
        /**
         * show_more_layout and selvodor_show_more_layout above are distinct ids, even though the
         * names share a stem.
         */
        public static final int show_more_layout = R.id.show_more_layout;
        /**
         * title_view is a separate id from BaseResources.ViewIds.title.
         */
        public static final int title_view = R.id.title_view;
        public static final int top_divider = R.id.top_divider;
        public static final int white_divider = R.id.white_divider;
    }
}
