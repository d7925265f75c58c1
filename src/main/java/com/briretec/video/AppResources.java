/*
 * Gathers resource ids of the com.briretec.manager module into nested holder classes, so code in
 * this package reads AppResources.X.name rather than that module's R. Each constant copies one R
 * field and adds no logic. A holder's name does not always match the R type it reads, so check the
 * right-hand side before passing an id to an API that expects a given type. A few names appear in
 * two holders, sometimes with the same id and sometimes with ids of different resource types.
 */
package com.briretec.video;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class AppResources {
    /**
     * Holds one R.color id. ColorRes2 holds the same field, so both constants are equal and read
     * the same resource.
     */
    public static final class ColorRes {
        /**
         * Every constant reads a field of com.briretec.manager.R, so renaming or removing that
         * resource makes this class fail to compile.
         */
        public static final int selectvideo_load_default_color = com.briretec.manager.R.color.selectvideo_load_default_color;
    }
    /**
     * Color ids, all from R.color. The values are resource ids, not ARGB colors, and must be
     * resolved through the app's Resources before they go on a Paint or view.
     */
    public static final class ColorRes2 {
        public static final int dark_black = com.briretec.manager.R.color.dark_black;
        public static final int default_black = com.briretec.manager.R.color.default_black;
        public static final int default_black70 = com.briretec.manager.R.color.default_black70;
        public static final int default_gray10 = com.briretec.manager.R.color.default_gray10;
        public static final int default_gray50 = com.briretec.manager.R.color.default_gray50;
        public static final int default_grayblue = com.briretec.manager.R.color.default_grayblue;
        public static final int default_green = com.briretec.manager.R.color.default_green;
        public static final int default_green40 = com.briretec.manager.R.color.default_green40;
        public static final int default_white = com.briretec.manager.R.color.default_white;
        public static final int music_name_color = com.briretec.manager.R.color.music_name_color;
        /**
         * Same R.color field as ColorRes.selectvideo_load_default_color, so the two constants hold
         * the same value.
         */
        public static final int selectvideo_load_default_color = com.briretec.manager.R.color.selectvideo_load_default_color;
        public static final int selectvideo_shadow = com.briretec.manager.R.color.selectvideo_shadow;
        public static final int selectvideo_shadow_color = com.briretec.manager.R.color.selectvideo_shadow_color;
        public static final int title_selected_color = com.briretec.manager.R.color.title_selected_color;
        public static final int title_unselected_color = com.briretec.manager.R.color.title_unselected_color;
    }
    /**
     * Despite its name, this holder has one R.array id as its only member. It has nothing to do
     * with the DialogActions click listener in the cover widget package, which is a separate
     * top-level class.
     */
    public static final class DialogActions {
        /**
         * An array resource id, so it is read with the Resources array getters and not with
         * getColor.
         */
        public static final int colors = com.briretec.manager.R.array.colors;
    }
    /**
     * Dimension ids from R.dimen. Resources.getDimension or getDimensionPixelSize turns each one
     * into pixels for the current screen density.
     */
    public static final class DimenRes {
        public static final int bottom_statebar_height = com.briretec.manager.R.dimen.bottom_statebar_height;
        public static final int bottom_statebar_text_size = com.briretec.manager.R.dimen.bottom_statebar_text_size;
        public static final int camera_set_label_text_size = com.briretec.manager.R.dimen.camera_set_label_text_size;
        public static final int circle_menu_button_icon_size = com.briretec.manager.R.dimen.circle_menu_button_icon_size;
        public static final int filter_image_width = com.briretec.manager.R.dimen.filter_image_width;
        public static final int music_content_title_height = com.briretec.manager.R.dimen.music_content_title_height;
        public static final int music_item_left_margin = com.briretec.manager.R.dimen.music_item_left_margin;
    }
    /**
     * Drawable ids from R.drawable, sorted by name. They are plain ints, so the compiler does not
     * catch one passed where a string or layout id is expected.
     */
    public static final class DrawableIds {
        public static final int active_video_bg = com.briretec.manager.R.drawable.active_video_bg;
        public static final int album_mul_close = com.briretec.manager.R.drawable.album_mul_close;
        public static final int album_selector_down = com.briretec.manager.R.drawable.album_selector_down;
        public static final int album_selector_up = com.briretec.manager.R.drawable.album_selector_up;
        public static final int beauty_icon = com.briretec.manager.R.drawable.beauty_icon;
        public static final int beauty_off = com.briretec.manager.R.drawable.beauty_off;
        public static final int beauty_on = com.briretec.manager.R.drawable.beauty_on;
        public static final int bottomfloat_bg = com.briretec.manager.R.drawable.bottomfloat_bg;
        public static final int bubble = com.briretec.manager.R.drawable.bubble;
        public static final int bubble_arrow = com.briretec.manager.R.drawable.bubble_arrow;
        /**
         * Same R.drawable field as AppResources.drawable.close_icon, so the two constants are
         * equal.
         */
        public static final int close_icon = com.briretec.manager.R.drawable.close_icon;
        public static final int close_icon_bg = com.briretec.manager.R.drawable.close_icon_bg;
        public static final int close_trash = com.briretec.manager.R.drawable.close_trash;
        public static final int close_trash_bg = com.briretec.manager.R.drawable.close_trash_bg;
        public static final int countdown_icon = com.briretec.manager.R.drawable.countdown_icon;
        public static final int cover = com.briretec.manager.R.drawable.cover;
        public static final int cut_black = com.briretec.manager.R.drawable.cut_black;
        public static final int delete = com.briretec.manager.R.drawable.delete;
        public static final int dialog_close = com.briretec.manager.R.drawable.dialog_close;
        public static final int download_finish_small_icon = com.briretec.manager.R.drawable.download_finish_small_icon;
        public static final int download_small_icon = com.briretec.manager.R.drawable.download_small_icon;
        public static final int draft_selected = com.briretec.manager.R.drawable.draft_selected;
        public static final int draft_unselect = com.briretec.manager.R.drawable.draft_unselect;
        public static final int edit_double_touch_guide = com.briretec.manager.R.drawable.edit_double_touch_guide;
        public static final int editrotate = com.briretec.manager.R.drawable.editrotate;
        public static final int edittext = com.briretec.manager.R.drawable.edittext;
        public static final int filterbg = com.briretec.manager.R.drawable.filterbg;
        public static final int filtersw = com.briretec.manager.R.drawable.filtersw;
        /**
         * This is R.drawable.finish, not the R.string.finish held by StringRes.finish. The two
         * constants share a name but point at different resources.
         */
        public static final int finish = com.briretec.manager.R.drawable.finish;
        public static final int flashlight_off = com.briretec.manager.R.drawable.flashlight_off;
        public static final int flashlight_on = com.briretec.manager.R.drawable.flashlight_on;
        public static final int frame_border = com.briretec.manager.R.drawable.frame_border;
        public static final int ic_total_time = com.briretec.manager.R.drawable.ic_total_time;
        public static final int icon_jumpback = com.briretec.manager.R.drawable.icon_jumpback;
        public static final int mirror = com.briretec.manager.R.drawable.mirror;
        public static final int music = com.briretec.manager.R.drawable.music;
        public static final int music_big = com.briretec.manager.R.drawable.music_big;
        public static final int music_headset = com.briretec.manager.R.drawable.music_headset;
        public static final int music_icon = com.briretec.manager.R.drawable.music_icon;
        public static final int musiccd = com.briretec.manager.R.drawable.musiccd;
        public static final int new_music = com.briretec.manager.R.drawable.new_music;
        public static final int open_trash = com.briretec.manager.R.drawable.open_trash;
        public static final int paster_default = com.briretec.manager.R.drawable.paster_default;
        public static final int paster_music_bg = com.briretec.manager.R.drawable.paster_music_bg;
        public static final int pause = com.briretec.manager.R.drawable.pause;
        public static final int photo_empty = com.briretec.manager.R.drawable.photo_empty;
        public static final int picture_bg_selector = com.briretec.manager.R.drawable.picture_bg_selector;
        public static final int play = com.briretec.manager.R.drawable.play;
        public static final int record_example = com.briretec.manager.R.drawable.record_example;
        public static final int record_reset = com.briretec.manager.R.drawable.record_reset;
        public static final int reset_paster = com.briretec.manager.R.drawable.reset_paster;
        public static final int sound = com.briretec.manager.R.drawable.sound;
        public static final int speed_icon = com.briretec.manager.R.drawable.speed_icon;
        public static final int sticker = com.briretec.manager.R.drawable.sticker;
        public static final int switch_icon = com.briretec.manager.R.drawable.switch_icon;
        public static final int uik_album_cover_frame = com.briretec.manager.R.drawable.uik_album_cover_frame;
        public static final int un_delete = com.briretec.manager.R.drawable.un_delete;
        public static final int video_close = com.briretec.manager.R.drawable.video_close;
        public static final int video_edit_cancel = com.briretec.manager.R.drawable.video_edit_cancel;
        public static final int video_edit_ok = com.briretec.manager.R.drawable.video_edit_ok;
        public static final int video_empty = com.briretec.manager.R.drawable.video_empty;
        public static final int volume_icon = com.briretec.manager.R.drawable.volume_icon;
    }
    /**
     * Holds an R.id view id, as do ViewIds and id. The three holders split view ids across classes
     * but do not differ in resource type.
     */
    public static final class IdRes {
        public static final int album_category_list = com.briretec.manager.R.id.album_category_list;
    }
    /**
     * Layout ids from R.layout, as are LayoutRes and layout. They are the ids a LayoutInflater or
     * setContentView takes.
     */
    public static final class LayoutIds {
        public static final int album_category_item_layout = com.briretec.manager.R.layout.album_category_item_layout;
        public static final int drage_view_board_layout = com.briretec.manager.R.layout.drage_view_board_layout;
    }
    /**
     * A single R.layout id, kept apart from LayoutIds.
     */
    public static final class LayoutRes {
        public static final int album_category_pop_window = com.briretec.manager.R.layout.album_category_pop_window;
    }
    /**
     * String ids from R.string. Context.getString or Resources.getString turns each one into text
     * for the current locale.
     */
    public static final class StringRes {
        public static final int album_image_mul_empty_tips = com.briretec.manager.R.string.album_image_mul_empty_tips;
        public static final int album_video_mul_empty_tips = com.briretec.manager.R.string.album_video_mul_empty_tips;
        public static final int camera_countdown = com.briretec.manager.R.string.camera_countdown;
        public static final int camera_record_tip = com.briretec.manager.R.string.camera_record_tip;
        public static final int copying_music = com.briretec.manager.R.string.copying_music;
        public static final int del = com.briretec.manager.R.string.del;
        public static final int dialog_cancel = com.briretec.manager.R.string.dialog_cancel;
        public static final int dialog_ok = com.briretec.manager.R.string.dialog_ok;
        public static final int downing_music = com.briretec.manager.R.string.downing_music;
        public static final int editvideo_cancel = com.briretec.manager.R.string.editvideo_cancel;
        public static final int editvideo_double_touch_guide = com.briretec.manager.R.string.editvideo_double_touch_guide;
        public static final int editvideo_finish = com.briretec.manager.R.string.editvideo_finish;
        public static final int editvideo_sure = com.briretec.manager.R.string.editvideo_sure;
        public static final int editvideo_tip = com.briretec.manager.R.string.editvideo_tip;
        public static final int filter_load_fail = com.briretec.manager.R.string.filter_load_fail;
        public static final int filter_loading = com.briretec.manager.R.string.filter_loading;
        /**
         * This is R.string.finish. DrawableIds.finish has the same name but is an R.drawable id.
         */
        public static final int finish = com.briretec.manager.R.string.finish;
        public static final int import_local_text = com.briretec.manager.R.string.import_local_text;
        public static final int light_close = com.briretec.manager.R.string.light_close;
        public static final int light_label = com.briretec.manager.R.string.light_label;
        public static final int light_open = com.briretec.manager.R.string.light_open;
        public static final int list_load_more = com.briretec.manager.R.string.list_load_more;
        public static final int list_load_no_data = com.briretec.manager.R.string.list_load_no_data;
        public static final int list_loading = com.briretec.manager.R.string.list_loading;
        public static final int list_network_error = com.briretec.manager.R.string.list_network_error;
        public static final int menu_beauty = com.briretec.manager.R.string.menu_beauty;
        public static final int menu_beautyface = com.briretec.manager.R.string.menu_beautyface;
        public static final int menu_bigeye = com.briretec.manager.R.string.menu_bigeye;
        public static final int menu_camera_flip = com.briretec.manager.R.string.menu_camera_flip;
        public static final int menu_countdown = com.briretec.manager.R.string.menu_countdown;
        public static final int menu_cover = com.briretec.manager.R.string.menu_cover;
        public static final int menu_exfoliatin = com.briretec.manager.R.string.menu_exfoliatin;
        public static final int menu_filter = com.briretec.manager.R.string.menu_filter;
        public static final int menu_mirror = com.briretec.manager.R.string.menu_mirror;
        public static final int menu_rotate = com.briretec.manager.R.string.menu_rotate;
        public static final int menu_speed = com.briretec.manager.R.string.menu_speed;
        public static final int menu_text = com.briretec.manager.R.string.menu_text;
        public static final int menu_thinface = com.briretec.manager.R.string.menu_thinface;
        public static final int menu_volume = com.briretec.manager.R.string.menu_volume;
        public static final int music_cut = com.briretec.manager.R.string.music_cut;
        public static final int music_cut_cancel = com.briretec.manager.R.string.music_cut_cancel;
        public static final int music_des = com.briretec.manager.R.string.music_des;
        public static final int music_tab_local = com.briretec.manager.R.string.music_tab_local;
        public static final int next = com.briretec.manager.R.string.next;
        public static final int paster_des = com.briretec.manager.R.string.paster_des;
        /**
         * Each permission kind named here, local and location, has a title and a content string as
         * separate ids.
         */
        public static final int permission_request_local_content = com.briretec.manager.R.string.permission_request_local_content;
        public static final int permission_request_local_title = com.briretec.manager.R.string.permission_request_local_title;
        public static final int permission_request_location_content = com.briretec.manager.R.string.permission_request_location_content;
        public static final int permission_request_location_title = com.briretec.manager.R.string.permission_request_location_title;
        public static final int publish = com.briretec.manager.R.string.publish;
        public static final int publish_videoblur_tip = com.briretec.manager.R.string.publish_videoblur_tip;
        public static final int record_cancel_comfirm_dialog = com.briretec.manager.R.string.record_cancel_comfirm_dialog;
        public static final int record_music_paster_headset_tips = com.briretec.manager.R.string.record_music_paster_headset_tips;
        public static final int record_paster_hot = com.briretec.manager.R.string.record_paster_hot;
        public static final int record_paster_reset = com.briretec.manager.R.string.record_paster_reset;
        public static final int record_with_music = com.briretec.manager.R.string.record_with_music;
        public static final int save_draft = com.briretec.manager.R.string.save_draft;
        /**
         * Three separate string resources. Nothing here picks one by number, so a caller must name
         * the one it wants.
         */
        public static final int select_video_fail1 = com.briretec.manager.R.string.select_video_fail1;
        public static final int select_video_fail2 = com.briretec.manager.R.string.select_video_fail2;
        public static final int select_video_fail3 = com.briretec.manager.R.string.select_video_fail3;
        /**
         * Prefix and suffix are separate string ids, and joining them with a count is left to
         * whoever shows them.
         */
        public static final int selected_max_prefix = com.briretec.manager.R.string.selected_max_prefix;
        public static final int selected_prefix = com.briretec.manager.R.string.selected_prefix;
        public static final int selected_suffix = com.briretec.manager.R.string.selected_suffix;
        public static final int speed_change = com.briretec.manager.R.string.speed_change;
        public static final int speed_fast = com.briretec.manager.R.string.speed_fast;
        public static final int speed_normal = com.briretec.manager.R.string.speed_normal;
        public static final int speed_slow = com.briretec.manager.R.string.speed_slow;
        public static final int speed_very_fast = com.briretec.manager.R.string.speed_very_fast;
        public static final int speed_very_slow = com.briretec.manager.R.string.speed_very_slow;
        public static final int unknown = com.briretec.manager.R.string.unknown;
        public static final int video_editor_subtitle_cancel_text = com.briretec.manager.R.string.video_editor_subtitle_cancel_text;
        public static final int video_editor_subtitle_desc = com.briretec.manager.R.string.video_editor_subtitle_desc;
        public static final int video_editor_subtitle_selected_duration = com.briretec.manager.R.string.video_editor_subtitle_selected_duration;
        public static final int volume_music_label = com.briretec.manager.R.string.volume_music_label;
        public static final int volume_origin_label = com.briretec.manager.R.string.volume_origin_label;
    }
    /**
     * Style ids from R.style, for APIs that take a style or theme resource id.
     */
    public static final class StyleRes {
        public static final int AH_pop_animation = com.briretec.manager.R.style.AH_pop_animation;
        public static final int ImageTextDialog = com.briretec.manager.R.style.ImageTextDialog;
    }
    /**
     * View ids from R.id. findViewById finds them only in layouts that declare them.
     */
    public static final class ViewIds {
        public static final int album_check_btn = com.briretec.manager.R.id.album_check_btn;
        public static final int board_view = com.briretec.manager.R.id.board_view;
        public static final int catalog_name = com.briretec.manager.R.id.catalog_name;
        public static final int img_album_cover = com.briretec.manager.R.id.img_album_cover;
    }
    /**
     * Lower-case holder named like R's own inner class. Its one value equals
     * DrawableIds.close_icon.
     */
    public static final class drawable {
        public static final int close_icon = com.briretec.manager.R.drawable.close_icon;
    }
    /**
     * View ids from R.id for the crop and pick-cover views. crop_image_view here is a view id,
     * distinct from layout.crop_image_view.
     */
    public static final class id {
        public static final int crop_image_cancel = com.briretec.manager.R.id.crop_image_cancel;
        public static final int crop_image_confirm = com.briretec.manager.R.id.crop_image_confirm;
        public static final int crop_image_view = com.briretec.manager.R.id.crop_image_view;
        public static final int pick_cover_close = com.briretec.manager.R.id.pick_cover_close;
        public static final int pick_cover_confirm = com.briretec.manager.R.id.pick_cover_confirm;
        public static final int pick_cover_recycler = com.briretec.manager.R.id.pick_cover_recycler;
        public static final int pick_cover_slideBar = com.briretec.manager.R.id.pick_cover_slideBar;
        public static final int preview_cover_img = com.briretec.manager.R.id.preview_cover_img;
    }
    public static final class layout {
        /**
         * The layout resource crop_image_view. It is a different id from id.crop_image_view, and
         * the two must not be swapped.
         */
        public static final int crop_image_view = com.briretec.manager.R.layout.crop_image_view;
        public static final int pick_cover_view = com.briretec.manager.R.layout.pick_cover_view;
    }
}
