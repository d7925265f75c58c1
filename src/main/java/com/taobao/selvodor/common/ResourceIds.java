/*
 * Maps the screen resources this module uses to the app's R ids, grouped by resource kind in
 * nested classes, so callers write ResourceIds.IdRes2.upload_img rather than R.id.upload_img. Each
 * constant copies one R value. Several names repeat entries of R2 and CommonResources and resolve
 * to the same R id.
 */
package com.taobao.selvodor.common;

import com.briretec.manager.R;

/**
 * Resource ids of this module's screens, pointing at R.
 */
public final class ResourceIds {
    /**
     * ahui_color_main is the only color id here.
     */
    public static final class ColorRes {
        public static final int ahui_color_main = R.color.ahui_color_main;
    }

    /**
     * The two button backgrounds, and the default and add-image pictures for the picture views.
     */
    public static final class DrawableRes {
        public static final int button_bg_normal = R.drawable.button_bg_normal;
        public static final int button_bg_normal_gray = R.drawable.button_bg_normal_gray;
        public static final int selvodor_common_pic_default = R.drawable.selvodor_common_pic_default;
        public static final int selvodor_common_picture_add_image = R.drawable.selvodor_common_picture_add_image;
    }

    /**
     * View ids from the layout XML; renaming an id in the XML breaks compilation here until it is
     * renamed in this class too.
     */
    public static final class IdRes2 {
        /**
         * Parts of the dialog frame: its button bar, the three buttons, the button background, and
         * the custom and message content areas.
         */
        public static final int TBDialog_buttons = R.id.TBDialog_buttons;
        public static final int TBDialog_buttons_Cancel = R.id.TBDialog_buttons_Cancel;
        public static final int TBDialog_buttons_Neutral = R.id.TBDialog_buttons_Neutral;
        public static final int TBDialog_buttons_OK = R.id.TBDialog_buttons_OK;
        public static final int TBDialog_buttons_bg = R.id.TBDialog_buttons_bg;
        public static final int TBDialog_content_coustom = R.id.TBDialog_content_coustom;
        public static final int TBDialog_content_message = R.id.TBDialog_content_message;
        /**
         * The same R id as R2.id.main_container.
         */
        public static final int action_bar_container = R.id.action_bar_container;
        /**
         * The protocol agreement check box and its layout, with the protocol text two lines below.
         */
        public static final int agreeProtocolCheckBox = R.id.agreeProtocolCheckBox;
        public static final int agreeProtocolLayout = R.id.agreeProtocolLayout;
        /**
         * The view behind loadingView_heart, looked up by this id.
         */
        public static final int loadingView_heart = R.id.loadingView_heart;
        public static final int main_container = R.id.main_container;
        public static final int protocol_text = R.id.protocol_text;
        public static final int selvodor_common_cancel = R.id.selvodor_common_cancel;
        public static final int selvodor_common_confirm = R.id.selvodor_common_confirm;
        /**
         * The picture view's image and progress bar, followed by its delete and re-upload
         * controls.
         */
        public static final int selvodor_common_message_picture_imageview = R.id.selvodor_common_message_picture_imageview;
        public static final int selvodor_common_message_picture_progressbar = R.id.selvodor_common_message_picture_progressbar;
        /**
         * The same R id as CommonResources.IdRes2.selvodor_common_title.
         */
        public static final int selvodor_common_title = R.id.selvodor_common_title;
        public static final int selvodor_dr_common_message_picture_delete_imageview = R.id.selvodor_dr_common_message_picture_delete_imageview;
        public static final int selvodor_dr_common_message_picture_reupload = R.id.selvodor_dr_common_message_picture_reupload;
        public static final int start_date = R.id.start_date;
        /**
         * Each upload state has its own layout id (completed, failed, uploading and waiting), plus
         * the upload image and the waiting state's background and button.
         */
        public static final int upload_completed_layout = R.id.upload_completed_layout;
        public static final int upload_failed_layout = R.id.upload_failed_layout;
        public static final int upload_img = R.id.upload_img;
        public static final int uploading_layout = R.id.uploading_layout;
        public static final int wait_upload_bg = R.id.wait_upload_bg;
        public static final int wait_upload_btn = R.id.wait_upload_btn;
        public static final int wait_upload_layout = R.id.wait_upload_layout;
    }

    /**
     * Layout ids to inflate; selvodor_base_act_view and selvodor_base_frg_view are the same R ids
     * that R2.layout holds.
     */
    public static final class LayoutRes2 {
        public static final int ali_health_login_protol_view = R.layout.ali_health_login_protol_view;
        public static final int ddt_tb_dialog_frame = R.layout.ddt_tb_dialog_frame;
        public static final int selvodor_base_act_view = R.layout.selvodor_base_act_view;
        public static final int selvodor_base_frg_view = R.layout.selvodor_base_frg_view;
        public static final int selvodor_common_bottom_confirm_dialog = R.layout.selvodor_common_bottom_confirm_dialog;
        public static final int selvodor_common_picture_imageview = R.layout.selvodor_common_picture_imageview;
        public static final int selvodor_login_result = R.layout.selvodor_login_result;
        public static final int selvodor_upload_avatar_view = R.layout.selvodor_upload_avatar_view;
        public static final int selvodor_upload_picture_full_view = R.layout.selvodor_upload_picture_full_view;
    }

    /**
     * String ids of the prompt title and the Ensure and cancel texts.
     */
    public static final class StringRes {
        public static final int ddt_prompt_title = R.string.ddt_prompt_title;
        public static final int ddt_space_Ensure = R.string.ddt_space_Ensure;
        public static final int ddt_space_cancel = R.string.ddt_space_cancel;
    }

    /**
     * The TBDialog style, named like the TBDialog_* view ids above.
     */
    public static final class StyleRes {
        public static final int TBDialog = R.style.TBDialog;
    }
}
