/*
 * Holds the resource ids used by the live consult code, with each field copying the id of the same
 * name from the app's generated resources.
 */
package com.briretec.client.live.consult.res;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class DialogActions {
    /**
     * View ids of a meeting component's row: user icon, name and number, link-mic duration,
     * playback, shown state, top content and split line.
     */
    public static final class BaseMeetingComponent {
        public static final int iv_user_icon = com.briretec.manager.R.id.iv_user_icon;
        public static final int link_mic_duration = com.briretec.manager.R.id.link_mic_duration;
        public static final int ll_top_content = com.briretec.manager.R.id.ll_top_content;
        public static final int tv_playback = com.briretec.manager.R.id.tv_playback;
        public static final int tv_show_state = com.briretec.manager.R.id.tv_show_state;
        public static final int tv_user_name = com.briretec.manager.R.id.tv_user_name;
        public static final int tv_user_number = com.briretec.manager.R.id.tv_user_number;
        public static final int view_split = com.briretec.manager.R.id.view_split;
    }
    /**
     * Drawable ids of the green and red round background shapes.
     */
    public static final class drawable {
        public static final int ah_live_shape_bg_round_green = com.briretec.manager.R.drawable.ah_live_shape_bg_round_green;
        public static final int ah_live_shape_bg_round_red = com.briretec.manager.R.drawable.ah_live_shape_bg_round_red;
    }
    /**
     * Layout id of the live playback list item, for inflation.
     */
    public static final class layout {
        public static final int live_consult_recycle_item_live_playback = com.briretec.manager.R.layout.live_consult_recycle_item_live_playback;
    }
}
