/*
 * Gathers Android resource IDs for the feedback screens as int constants grouped by resource type,
 * for use with inflate, findViewById, getColor and getString. Most groups hold literal values,
 * while ColorRes reads its values from the R class. The literals must match the resource table of
 * the app this code is packaged into. A mismatched layout or string id makes the lookup throw
 * Resources.NotFoundException. A mismatched view id makes findViewById return null, and the
 * adapters dereference that result immediately.
 */
package com.tmall.wireless.screenshotfeedback;

public final class ResourceIds {

    /**
     * Layout IDs passed to LayoutInflater.inflate. KeludeSpinnerAdapter inflates the kelude
     * spinner view and TitleSpinnerAdapter inflates the title spinner view, once for each
     * drop-down row.
     */
    public static final class LayoutRes {
        /**
         * Because these are static final int literals, Java copies each value into every class
         * that reads it at compile time. After a number changes, every user must be recompiled or
         * it keeps the old value.
         */
        public static final int screenshot_feedback_commit_dialog = 2131494221;
        public static final int screenshot_feedback_crash_info_activity = 2131494222;
        public static final int screenshot_feedback_kelude_spinner_view = 2131494223;
        public static final int screenshot_feedback_screenshot_activity = 2131494224;
        public static final int screenshot_feedback_title_spinner_style = 2131494225;
        public static final int screenshot_feedback_title_spinner_view = 2131494226;
        public static final int screenshot_feedback_tuya_painter_view = 2131494227;
    }

    /**
     * View IDs looked up with findViewById inside an inflated layout. Each id resolves only within
     * a layout that declares it; for example, kelude_spinner_item and kelude_spinner_icon must
     * both exist in the kelude spinner view.
     */
    public static final class IdRes {
        public static final int kelude_spinner_icon = 2131299555;
        public static final int kelude_spinner_item = 2131299556;
        public static final int commit_dialog_developer_spinner = 2131298495;
        public static final int commit_dialog_disc_edit = 2131298496;
        public static final int commit_dialog_employeeId_edit = 2131298497;
        public static final int commit_dialog_module_spinner = 2131298498;
        public static final int commit_dialog_non_professinal_divider = 2131298499;
        public static final int commit_dialog_ok_button = 2131298500;
        public static final int commit_dialog_professional_container = 2131298501;
        public static final int commit_dialog_professional_divider = 2131298502;
        public static final int commit_dialog_project_zone_spinner = 2131298503;
        public static final int ll_tips = 2131299729;
        /**
         * TitleSpinnerAdapter looks this id up in the title spinner view. If that row layout lacks
         * it, setText is called on null.
         */
        public static final int title_spinner_item = 2131301198;
        public static final int screenshot_activity_bottom_clear = 2131300642;
        public static final int screenshot_activity_bottom_container = 2131300643;
        public static final int screenshot_activity_bottom_selectcolor = 2131300644;
        public static final int screenshot_activity_bottom_wenzi = 2131300645;
        public static final int screenshot_activity_bugDetail_edit = 2131300646;
        public static final int screenshot_activity_bug_kind_container = 2131300647;
        public static final int screenshot_activity_bug_kind_spinner = 2131300648;
        public static final int screenshot_activity_commit_dialog_container = 2131300649;
        public static final int screenshot_activity_employeeId_edit = 2131300650;
        public static final int screenshot_activity_handwriteview_container = 2131300651;
        public static final int screenshot_activity_title_backiconview = 2131300652;
        public static final int screenshot_activity_title_container = 2131300653;
        public static final int screenshot_activity_title_sendiconview = 2131300654;
        public static final int screenshot_activity_title_spinner = 2131300655;
        public static final int screenshot_activity_title_spinner_container = 2131300656;
        public static final int screenshot_activity_title_titleview = 2131300657;
        public static final int screenshot_activity_tuya_control_container = 2131300658;
        public static final int tuya_painter_iconfont_text = 2131301255;
        public static final int tuya_painter_iconfont_underline = 2131301256;
        public static final int v_advanceheadline = 2131301617;
        public static final int tv_employidtip = 2131301322;
        public static final int tv_projectname = 2131301420;
        public static final int crash_info_container = 2131298694;
        public static final int crash_info_text = 2131298695;
        public static final int crash_info_title_container = 2131298696;
        public static final int crash_info_title_textview = 2131298697;
        public static final int crash_info_commit_textview = 2131298693;
        public static final int btn_clear = 2131298322;
    }

    /**
     * Color resource IDs read through getResources().getColor (from R: the color type's id differs
     * in this build, so the numbers cannot be kept). screenshot_spinner_selected is the
     * background of the highlighted row in KeludeSpinnerAdapter.
     */
    public static final class ColorRes {
        public static final int screenshot_spinner_selected = com.briretec.manager.R.color.screenshot_spinner_selected;
        public static final int screenshot_color1 = com.briretec.manager.R.color.screenshot_color1;
        public static final int screenshot_color2 = com.briretec.manager.R.color.screenshot_color2;
        public static final int screenshot_color3 = com.briretec.manager.R.color.screenshot_color3;
        public static final int screenshot_color4 = com.briretec.manager.R.color.screenshot_color4;
        public static final int screenshot_color5 = com.briretec.manager.R.color.screenshot_color5;
        public static final int screenshot_color6 = com.briretec.manager.R.color.screenshot_color6;
        public static final int screenshot_buttongray = com.briretec.manager.R.color.screenshot_buttongray;
        public static final int screenshot_gray = com.briretec.manager.R.color.screenshot_gray;
        public static final int screenshot_red = com.briretec.manager.R.color.screenshot_red;
        public static final int screenshot_transparent_black = com.briretec.manager.R.color.screenshot_transparent_black;
        public static final int screenshot_white = com.briretec.manager.R.color.screenshot_white;
        public static final int screenshot_black = com.briretec.manager.R.color.screenshot_black;
        public static final int screenshot_back_color = com.briretec.manager.R.color.screenshot_back_color;
        public static final int screenshot_blue = com.briretec.manager.R.color.screenshot_blue;
    }

    /**
     * String resource IDs. Each value must name a string resource in the packaged app, otherwise
     * reading it through Resources throws Resources.NotFoundException.
     */
    public static final class StringRes {
        public static final int tm_feedback = 2131758446;
        public static final int tm_vou_screenshot_feedback = 2131758461;
        public static final int tm_vou_enter = 2131758459;
        public static final int tm_vou_refuse = 2131758460;
        public static final int tm_vou_dialog_title = 2131758458;
        public static final int tm_vou_dialog_message = 2131758457;
        public static final int tm_vou_crash_info = 2131758456;
        public static final int app_name = 2131756169;
        public static final int feedback_success_toast_professional = 2131757175;
        public static final int feedback_success_toast_simple = 2131757176;
        public static final int iconfont_spinner_list = 2131757400;
        public static final int iconfont_wenzi = 2131757401;
        public static final int iconfont_paint = 2131757399;
        public static final int iconfont_bi = 2131757395;
        public static final int iconfont_goback = 2131757397;
        public static final int iconfont_gou = 2131757398;
        public static final int iconfont_clear = 2131757396;
    }

}
