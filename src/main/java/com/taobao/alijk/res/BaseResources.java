/*
 * Copies resource ids from the app's R into holders grouped by resource kind, each field carrying
 * the same int as the R field of the same name. Several holders overlap. ColorIds, ColorRes and
 * color all hold R.color values, and Style and StyleIds both hold R.style values. jk_green appears
 * in ColorIds and ColorRes, and white appears in ColorIds and color, with equal values each time.
 * Every value is an id, not the resource itself, and has to be resolved through a Context, view or
 * theme before it stands for a colour, drawable, layout or text.
 */
package com.taobao.alijk.res;

import com.briretec.manager.R;

/**
 * Resource ids of the shared base views, dialogs and icons, pointing at R.
 */
public final class BaseResources {
    /**
     * Colour resource ids, not ARGB values: resolve them with Context.getColor or
     * Resources.getColor before giving them to setTextColor or setBackgroundColor, which would
     * otherwise read the id itself as a colour.
     */
    public static final class ColorIds {
        public static final int gray = R.color.gray;
        /**
         * Same value as ColorRes.jk_green; both read R.color.jk_green.
         */
        public static final int jk_green = R.color.jk_green;
        public static final int plus_area_bg_normal = R.color.plus_area_bg_normal;
        public static final int plus_area_bg_press = R.color.plus_area_bg_press;
        public static final int selvodor_ui_color_00caab = R.color.selvodor_ui_color_00caab;
        public static final int selvodor_ui_color_272636 = R.color.selvodor_ui_color_272636;
        public static final int selvodor_ui_color_gray_666666 = R.color.selvodor_ui_color_gray_666666;
        public static final int selvodor_ui_color_gray_f8f8f8 = R.color.selvodor_ui_color_gray_f8f8f8;
        public static final int selvodor_ui_color_green_00b4a4 = R.color.selvodor_ui_color_green_00b4a4;
        /**
         * Same value as color.white below.
         */
        public static final int white = R.color.white;
    }

    /**
     * Two more colour ids; ddt_white reads a resource of its own, separate from the white field
     * above.
     */
    public static final class ColorRes {
        public static final int ddt_white = R.color.ddt_white;
        public static final int jk_green = R.color.jk_green;
    }

    /**
     * Styleable arrays and their attribute indexes for custom views. Each int[] lists the
     * attributes a view reads through obtainStyledAttributes, and each int after it is a position
     * in that array for the TypedArray getters. An index is valid only with the array that shares
     * its prefix.
     */
    public static final class IconFontStyleable {
        /**
         * The same array object R holds, since assigning an array field copies only the reference.
         */
        public static final int[] AlphanumericsFont = R.styleable.AlphanumericsFont;
        /**
         * Index read from the TypedArray obtained with AlphanumericsFont; used against another
         * styleable's TypedArray it would read the wrong attribute.
         */
        public static final int AlphanumericsFont_font_type = R.styleable.AlphanumericsFont_font_type;
        public static final int AlphanumericsFont_pattern_type = R.styleable.AlphanumericsFont_pattern_type;
        /**
         * IconFont's own array; the indexes ttfName and version apply only to it.
         */
        public static final int[] IconFont = R.styleable.IconFont;
        public static final int IconFont_ttfName = R.styleable.IconFont_ttfName;
        public static final int IconFont_version = R.styleable.IconFont_version;
        public static final int[] JKLineChart = R.styleable.JKLineChart;
        public static final int JKLineChart_coordGap = R.styleable.JKLineChart_coordGap;
        public static final int JKLineChart_showHintBlock = R.styleable.JKLineChart_showHintBlock;
        /**
         * RatioImageView has one index here, aspectRatio.
         */
        public static final int[] RatioImageView = R.styleable.RatioImageView;
        public static final int RatioImageView_aspectRatio = R.styleable.RatioImageView_aspectRatio;
        /**
         * Four indexes follow, each read from the TypedArray obtained with RoundRect.
         */
        public static final int[] RoundRect = R.styleable.RoundRect;
        public static final int RoundRect_borderColor = R.styleable.RoundRect_borderColor;
        public static final int RoundRect_cornerRadius = R.styleable.RoundRect_cornerRadius;
        public static final int RoundRect_innerColor = R.styleable.RoundRect_innerColor;
        /**
         * The TypedArray from obtainStyledAttributes has to be recycled after the last index is
         * read.
         */
        public static final int RoundRect_strokeWidth = R.styleable.RoundRect_strokeWidth;
    }

    /**
     * Drawable ids, used with setImageResource, setBackgroundResource or getDrawable.
     */
    public static final class IconIds {
        public static final int ddt_waimai_notice_less_arrow_icon = R.drawable.ddt_waimai_notice_less_arrow_icon;
        public static final int ddt_waimai_notice_more_arrow_icon = R.drawable.ddt_waimai_notice_more_arrow_icon;
        public static final int jk_checkbox_selector = R.drawable.jk_checkbox_selector;
        public static final int jk_hospital_icon = R.drawable.jk_hospital_icon;
        public static final int selvodor_gif_stop_icon = R.drawable.selvodor_gif_stop_icon;
        public static final int selvodor_ui_help_icon = R.drawable.selvodor_ui_help_icon;
        public static final int selvodor_ui_ic_arrow_down_gray = R.drawable.selvodor_ui_ic_arrow_down_gray;
        public static final int selvodor_ui_ic_arrow_up_green = R.drawable.selvodor_ui_ic_arrow_up_green;
        public static final int tm_black_coner_shap = R.drawable.tm_black_coner_shap;
        public static final int tm_selvodor_loading_dark = R.drawable.tm_selvodor_loading_dark;
    }

    /**
     * Layout ids for LayoutInflater.inflate or setContentView; a view id from ViewIds is found
     * only in a tree inflated from a layout that declares it.
     */
    public static final class LayoutIds {
        public static final int adapter_hospital_info_item = R.layout.adapter_hospital_info_item;
        public static final int adapter_textview_item = R.layout.adapter_textview_item;
        public static final int btn_icon_radio = R.layout.btn_icon_radio;
        public static final int common_edittext_layout = R.layout.common_edittext_layout;
        public static final int common_edittext_left_tag_layout = R.layout.common_edittext_left_tag_layout;
        public static final int ddt_slide_tab_custom_title = R.layout.ddt_slide_tab_custom_title;
        public static final int fd_comment_area_choose_dialog = R.layout.fd_comment_area_choose_dialog;
        public static final int item_doctor_tag = R.layout.item_doctor_tag;
        public static final int popwindow_select_area = R.layout.popwindow_select_area;
        public static final int select_hospital_lever = R.layout.select_hospital_lever;
        public static final int select_hospital_view = R.layout.select_hospital_view;
        public static final int select_title_view = R.layout.select_title_view;
        public static final int selvodor_arrow_prompt = R.layout.selvodor_arrow_prompt;
        public static final int selvodor_card_title_view = R.layout.selvodor_card_title_view;
        public static final int selvodor_ui_bottom_select_dialog = R.layout.selvodor_ui_bottom_select_dialog;
        public static final int selvodor_ui_chose_item = R.layout.selvodor_ui_chose_item;
        public static final int selvodor_ui_countdown_view = R.layout.selvodor_ui_countdown_view;
        public static final int selvodor_ui_id_card_dialog = R.layout.selvodor_ui_id_card_dialog;
        public static final int selvodor_ui_select_item = R.layout.selvodor_ui_select_item;
        public static final int selvodor_ui_select_popup_window = R.layout.selvodor_ui_select_popup_window;
        public static final int selvodor_ui_select_view = R.layout.selvodor_ui_select_view;
        public static final int string_view = R.layout.string_view;
        public static final int tm_loading_view = R.layout.tm_loading_view;
    }

    /**
     * String ids; the int itself is not text, so it goes through getString or setText(int), and
     * getString(id, args) is the form for strings with placeholders.
     */
    public static final class StringIds {
        public static final int fd_doctornum = R.string.fd_doctornum;
        public static final int jk_babyinfo_selected = R.string.jk_babyinfo_selected;
        public static final int jk_babyinfo_unselected = R.string.jk_babyinfo_unselected;
        public static final int selvodor_dr_if_babyinfo_selected = R.string.selvodor_dr_if_babyinfo_selected;
        public static final int selvodor_dr_if_babyinfo_unselected = R.string.selvodor_dr_if_babyinfo_unselected;
        public static final int tc_my_load_failed = R.string.tc_my_load_failed;
        public static final int tc_my_loading = R.string.tc_my_loading;
    }

    /**
     * Style resource ids, passed where the framework takes a style or theme id, such as the
     * Dialog(Context, int) constructor or Window.setWindowAnimations.
     */
    public static final class Style {
        public static final int BootomBaseDialog = R.style.BootomBaseDialog;
        public static final int Dialog_anim = R.style.Dialog_anim;
    }

    /**
     * More R.style ids; none repeats a name from Style.
     */
    public static final class StyleIds {
        public static final int jk_FadeInAnimation = R.style.jk_FadeInAnimation;
        public static final int selvodor_ui_style_fade_animation = R.style.selvodor_ui_style_fade_animation;
    }

    /**
     * View ids share R.id's single namespace. content_layout and select_area_layout here hold the
     * same ints as the fields of those names in TemplateResources.ViewIds. When both appear in one
     * view tree, findViewById returns the first match it meets.
     */
    public static final class ViewIds {
        public static final int area_oneLever_lv = R.id.area_oneLever_lv;
        public static final int area_twoLever_lv = R.id.area_twoLever_lv;
        public static final int arrow_prompt_bottomframe = R.id.arrow_prompt_bottomframe;
        public static final int arrow_prompt_contentholder = R.id.arrow_prompt_contentholder;
        public static final int arrow_prompt_contenttv = R.id.arrow_prompt_contenttv;
        public static final int arrow_prompt_pointer_down = R.id.arrow_prompt_pointer_down;
        public static final int arrow_prompt_shadow = R.id.arrow_prompt_shadow;
        public static final int arrow_prompt_topframe = R.id.arrow_prompt_topframe;
        public static final int arrow_rompt_pointer_up = R.id.arrow_rompt_pointer_up;
        public static final int confirm_area = R.id.confirm_area;
        public static final int content_layout = R.id.content_layout;
        public static final int content_tv = R.id.content_tv;
        /**
         * Six countdown view ids, each found separately with findViewById.
         */
        public static final int countdown_hour1 = R.id.countdown_hour1;
        public static final int countdown_hour2 = R.id.countdown_hour2;
        public static final int countdown_minute1 = R.id.countdown_minute1;
        public static final int countdown_minute2 = R.id.countdown_minute2;
        public static final int countdown_second1 = R.id.countdown_second1;
        public static final int countdown_second2 = R.id.countdown_second2;
        public static final int ddt_tab_title = R.id.ddt_tab_title;
        public static final int dialog_foot_relayout = R.id.dialog_foot_relayout;
        public static final int doctor_number = R.id.doctor_number;
        public static final int doctor_tag_name = R.id.doctor_tag_name;
        public static final int editTextNum = R.id.editTextNum;
        public static final int editTextView = R.id.editTextView;
        public static final int edit_left_tag_imageview = R.id.edit_left_tag_imageview;
        public static final int edit_left_tag_linearlayout = R.id.edit_left_tag_linearlayout;
        public static final int edit_left_tag_textview = R.id.edit_left_tag_textview;
        public static final int horizontal_divider = R.id.horizontal_divider;
        public static final int hosiptalLever_diss = R.id.hosiptalLever_diss;
        public static final int hosiptal_img = R.id.hosiptal_img;
        public static final int hosiptal_lever_lv = R.id.hosiptal_lever_lv;
        public static final int hosiptal_lever_view = R.id.hosiptal_lever_view;
        public static final int hospital_address = R.id.hospital_address;
        public static final int hospital_grade = R.id.hospital_grade;
        public static final int hospital_km = R.id.hospital_km;
        public static final int hospital_name = R.id.hospital_name;
        /**
         * left_wheel, middle_wheel and right_wheel are three separate ids; the type of each view
         * comes from the layout, not from these ints.
         */
        public static final int left_wheel = R.id.left_wheel;
        public static final int loadingView_cat = R.id.loadingView_cat;
        public static final int loadingView_cat_with_bg = R.id.loadingView_cat_with_bg;
        public static final int loadingView_item = R.id.loadingView_item;
        public static final int middle_wheel = R.id.middle_wheel;
        public static final int popDismiss_view = R.id.popDismiss_view;
        public static final int radio = R.id.radio;
        public static final int right_wheel = R.id.right_wheel;
        public static final int selectArea_diss = R.id.selectArea_diss;
        public static final int selectArea_layout = R.id.selectArea_layout;
        public static final int select_area = R.id.select_area;
        public static final int select_area_iv = R.id.select_area_iv;
        public static final int select_area_layout = R.id.select_area_layout;
        public static final int select_hospital_list = R.id.select_hospital_list;
        public static final int select_iv = R.id.select_iv;
        public static final int select_layout = R.id.select_layout;
        public static final int select_line = R.id.select_line;
        public static final int select_sort = R.id.select_sort;
        public static final int select_sort_iv = R.id.select_sort_iv;
        public static final int select_sort_layout = R.id.select_sort_layout;
        public static final int select_title = R.id.select_title;
        public static final int select_title_iv = R.id.select_title_iv;
        public static final int select_title_layout = R.id.select_title_layout;
        public static final int selvodor_card_title_view_action = R.id.selvodor_card_title_view_action;
        public static final int selvodor_card_title_view_title = R.id.selvodor_card_title_view_title;
        public static final int selvodor_ui_bottom_dialog_select_dialog_cancel = R.id.selvodor_ui_bottom_dialog_select_dialog_cancel;
        public static final int selvodor_ui_bottom_dialog_select_dialog_list = R.id.selvodor_ui_bottom_dialog_select_dialog_list;
        public static final int selvodor_ui_bottom_dialog_select_dialog_title = R.id.selvodor_ui_bottom_dialog_select_dialog_title;
        public static final int selvodor_ui_confirm = R.id.selvodor_ui_confirm;
        public static final int selvodor_ui_delete = R.id.selvodor_ui_delete;
        public static final int selvodor_ui_input = R.id.selvodor_ui_input;
        /**
         * Eleven ids, selvodor_ui_num_0 to selvodor_ui_num_9 and selvodor_ui_num_x, each a
         * separate lookup. Code that wires them in a loop has to list them, because R gives no
         * guarantee that ids are consecutive.
         */
        public static final int selvodor_ui_num_0 = R.id.selvodor_ui_num_0;
        public static final int selvodor_ui_num_1 = R.id.selvodor_ui_num_1;
        public static final int selvodor_ui_num_2 = R.id.selvodor_ui_num_2;
        public static final int selvodor_ui_num_3 = R.id.selvodor_ui_num_3;
        public static final int selvodor_ui_num_4 = R.id.selvodor_ui_num_4;
        public static final int selvodor_ui_num_5 = R.id.selvodor_ui_num_5;
        public static final int selvodor_ui_num_6 = R.id.selvodor_ui_num_6;
        public static final int selvodor_ui_num_7 = R.id.selvodor_ui_num_7;
        public static final int selvodor_ui_num_8 = R.id.selvodor_ui_num_8;
        public static final int selvodor_ui_num_9 = R.id.selvodor_ui_num_9;
        public static final int selvodor_ui_num_x = R.id.selvodor_ui_num_x;
        public static final int single_chose_item_radio = R.id.single_chose_item_radio;
        public static final int single_chose_item_title = R.id.single_chose_item_title;
        /**
         * text and title are generic names: any layout in the app that declares an id of either
         * name shares these same values.
         */
        public static final int text = R.id.text;
        public static final int title = R.id.title;
        public static final int vertical_divider = R.id.vertical_divider;
    }

    /**
     * Lowercase holder of three colour ids; white here equals ColorIds.white and
     * TemplateResources.Color2.white.
     */
    public static final class color {
        public static final int B_black_85 = R.color.B_black_85;
        public static final int ddt_gray_comment_time = R.color.ddt_gray_comment_time;
        public static final int white = R.color.white;
    }
}
