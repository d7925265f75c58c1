/*
 * Copies resource ids from com.briretec.manager.R into int constants, grouped by resource type in
 * nested classes, so code here can name them without importing that R. A nested class's fields are
 * assigned when that nested class is first used, each from the R field of the same name, so
 * renaming or removing a resource breaks compilation here. Drawables, view ids and layouts each
 * appear under two nested classes with different members, so a name must be looked up in the class
 * that actually declares it.
 */
package com.briretec.client.res;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class ResourceIds {
    /**
     * Each name joins one of four sides with one of three positions, twelve constants in all, and
     * no two share a combination; a name built from those words must match one of them exactly.
     */
    public static final class DrawableIds {
        public static final int ah_base_tip_view_down_center_bg = com.briretec.manager.R.drawable.ah_base_tip_view_down_center_bg;
        public static final int ah_base_tip_view_down_left_bg = com.briretec.manager.R.drawable.ah_base_tip_view_down_left_bg;
        public static final int ah_base_tip_view_down_right_bg = com.briretec.manager.R.drawable.ah_base_tip_view_down_right_bg;
        public static final int ah_base_tip_view_left_center_bg = com.briretec.manager.R.drawable.ah_base_tip_view_left_center_bg;
        public static final int ah_base_tip_view_left_down_bg = com.briretec.manager.R.drawable.ah_base_tip_view_left_down_bg;
        public static final int ah_base_tip_view_left_up_bg = com.briretec.manager.R.drawable.ah_base_tip_view_left_up_bg;
        public static final int ah_base_tip_view_right_center_bg = com.briretec.manager.R.drawable.ah_base_tip_view_right_center_bg;
        public static final int ah_base_tip_view_right_down_bg = com.briretec.manager.R.drawable.ah_base_tip_view_right_down_bg;
        public static final int ah_base_tip_view_right_up_bg = com.briretec.manager.R.drawable.ah_base_tip_view_right_up_bg;
        public static final int ah_base_tip_view_up_center_bg = com.briretec.manager.R.drawable.ah_base_tip_view_up_center_bg;
        public static final int ah_base_tip_view_up_left_bg = com.briretec.manager.R.drawable.ah_base_tip_view_up_left_bg;
        public static final int ah_base_tip_view_up_right_bg = com.briretec.manager.R.drawable.ah_base_tip_view_up_right_bg;
    }
    /**
     * The only layout kept apart from the lower-case layout class; drawables whose names share its
     * prefix are in DrawableIds, not in drawable.
     */
    public static final class LayoutIds {
        public static final int ah_base_tip_util_layout = com.briretec.manager.R.layout.ah_base_tip_util_layout;
    }
    /**
     * Two style ids read from R.style; a style named here must exist in the app's resources or
     * this assignment does not compile.
     */
    public static final class StyleRes {
        public static final int BaseDialog = com.briretec.manager.R.style.BaseDialog;
        public static final int Dialog_anim = com.briretec.manager.R.style.Dialog_anim;
    }
    /**
     * View ids close and text; the other view ids are in the lower-case id class, and neither
     * class repeats the other's names.
     */
    public static final class ViewIds {
        public static final int close = com.briretec.manager.R.id.close;
        public static final int text = com.briretec.manager.R.id.text;
    }
    /**
     * Second drawable group; ah_video_controller_seek_bar and ah_video_controller_seekbar_thumb_bg
     * each have a twin ending in _p, so four constants stand for two base names.
     */
    public static final class drawable {
        public static final int ah_video_controller_seek_bar = com.briretec.manager.R.drawable.ah_video_controller_seek_bar;
        public static final int ah_video_controller_seek_bar_p = com.briretec.manager.R.drawable.ah_video_controller_seek_bar_p;
        public static final int ah_video_controller_seekbar_thumb_bg = com.briretec.manager.R.drawable.ah_video_controller_seekbar_thumb_bg;
        public static final int ah_video_controller_seekbar_thumb_bg_p = com.briretec.manager.R.drawable.ah_video_controller_seekbar_thumb_bg_p;
        public static final int jk_pull_refresh_background = com.briretec.manager.R.drawable.jk_pull_refresh_background;
        public static final int jk_pull_refresh_center_pull = com.briretec.manager.R.drawable.jk_pull_refresh_center_pull;
        public static final int jk_pull_refresh_center_release = com.briretec.manager.R.drawable.jk_pull_refresh_center_release;
        public static final int jk_pull_refresh_foreground = com.briretec.manager.R.drawable.jk_pull_refresh_foreground;
        public static final int simple_pause_icon = com.briretec.manager.R.drawable.simple_pause_icon;
        public static final int simple_play_icon = com.briretec.manager.R.drawable.simple_play_icon;
        public static final int tm_common_loading_style_cat = com.briretec.manager.R.drawable.tm_common_loading_style_cat;
        public static final int video_play_def_background = com.briretec.manager.R.drawable.video_play_def_background;
    }
    /**
     * layer1 to layer4 are four separate ids and nothing here makes their values consecutive, so
     * code must not reach one by adding to another.
     */
    public static final class id {
        public static final int cover_view = com.briretec.manager.R.id.cover_view;
        public static final int error_view = com.briretec.manager.R.id.error_view;
        public static final int iv_center_btn = com.briretec.manager.R.id.iv_center_btn;
        public static final int iv_def_cover = com.briretec.manager.R.id.iv_def_cover;
        public static final int iv_play_status = com.briretec.manager.R.id.iv_play_status;
        public static final int iv_stop_fullscreen = com.briretec.manager.R.id.iv_stop_fullscreen;
        public static final int layer1 = com.briretec.manager.R.id.layer1;
        public static final int layer2 = com.briretec.manager.R.id.layer2;
        public static final int layer3 = com.briretec.manager.R.id.layer3;
        public static final int layer4 = com.briretec.manager.R.id.layer4;
        public static final int loading_view = com.briretec.manager.R.id.loading_view;
        public static final int seek_bar = com.briretec.manager.R.id.seek_bar;
        public static final int tv_current = com.briretec.manager.R.id.tv_current;
        public static final int tv_message = com.briretec.manager.R.id.tv_message;
        public static final int tv_retry = com.briretec.manager.R.id.tv_retry;
        public static final int tv_time = com.briretec.manager.R.id.tv_time;
        public static final int tv_total = com.briretec.manager.R.id.tv_total;
        public static final int tv_use_time = com.briretec.manager.R.id.tv_use_time;
    }
    /**
     * Four layout ids; each constant repeats its R.layout field name letter for letter, which is
     * what lets the assignment compile.
     */
    public static final class layout {
        public static final int defualt_video_player_error = com.briretec.manager.R.layout.defualt_video_player_error;
        public static final int video_view_with_controller = com.briretec.manager.R.layout.video_view_with_controller;
        public static final int view_seek_position = com.briretec.manager.R.layout.view_seek_position;
        public static final int yilu_video_controller = com.briretec.manager.R.layout.yilu_video_controller;
    }
}
