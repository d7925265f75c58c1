/*
 * Collects the resource ids used by the live base code into nested holders, split by kind:
 * drawables, layouts, view ids, colors and styleables. Each field copies the id of the same name
 * from the app's generated resources. Holders whose names differ only in style (DrawableIds and
 * drawable, LayoutIds, Layouts and layout, ViewIds and id) are separate groups of fields, not
 * aliases. iv_user_icon and tv_user_number also appear in the consult ids holder. Because both
 * copy the same generated field, the two equal each other.
 */
package com.briretec.client.livebase;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class LiveResIds {
    /**
     * Drawable ids of the market link's gray and white close icons and its default image.
     */
    public static final class DrawableIds {
        public static final int ah_live_market_link_close_gray = com.briretec.manager.R.drawable.ah_live_market_link_close_gray;
        public static final int ah_live_market_link_close_white = com.briretec.manager.R.drawable.ah_live_market_link_close_white;
        public static final int ah_live_market_link_def_image = com.briretec.manager.R.drawable.ah_live_market_link_def_image;
    }
    /**
     * Layout ids of the float view and of the A, B and C hanging links and the market links, for
     * inflation.
     */
    public static final class LayoutIds {
        public static final int ah_live_float_view = com.briretec.manager.R.layout.ah_live_float_view;
        public static final int live_consult_a_hang_links_layout = com.briretec.manager.R.layout.live_consult_a_hang_links_layout;
        public static final int live_consult_b_hang_links_layout = com.briretec.manager.R.layout.live_consult_b_hang_links_layout;
        public static final int live_consult_c_hang_links_layout = com.briretec.manager.R.layout.live_consult_c_hang_links_layout;
        public static final int live_consult_market_links_layout = com.briretec.manager.R.layout.live_consult_market_links_layout;
    }
    /**
     * Layout id of the float request window, whose cancel and confirm view ids are listed under
     * ViewIds.
     */
    public static final class Layouts {
        public static final int live_consult_float_requestwindow = com.briretec.manager.R.layout.live_consult_float_requestwindow;
    }
    /**
     * View ids looked up inside the link, float and request layouts: close controls, link icon and
     * title, images, tag, button and text views.
     */
    public static final class ViewIds {
        public static final int ah_icon_close = com.briretec.manager.R.id.ah_icon_close;
        public static final int ah_live_links_a = com.briretec.manager.R.id.ah_live_links_a;
        public static final int ah_live_links_a_icon = com.briretec.manager.R.id.ah_live_links_a_icon;
        public static final int ah_live_links_a_title = com.briretec.manager.R.id.ah_live_links_a_title;
        public static final int expand_img = com.briretec.manager.R.id.expand_img;
        public static final int float_request_cancel = com.briretec.manager.R.id.float_request_cancel;
        public static final int float_request_confirm = com.briretec.manager.R.id.float_request_confirm;
        public static final int iv_b_hang_links_image = com.briretec.manager.R.id.iv_b_hang_links_image;
        public static final int iv_c_hang_links_image = com.briretec.manager.R.id.iv_c_hang_links_image;
        public static final int iv_close = com.briretec.manager.R.id.iv_close;
        public static final int iv_image = com.briretec.manager.R.id.iv_image;
        public static final int tv_btn = com.briretec.manager.R.id.tv_btn;
        public static final int tv_tag = com.briretec.manager.R.id.tv_tag;
        public static final int tv_text = com.briretec.manager.R.id.tv_text;
        public static final int tv_text2 = com.briretec.manager.R.id.tv_text2;
        public static final int view_close = com.briretec.manager.R.id.view_close;
    }
    /**
     * Color id of a white with partial opacity, resolved through the resources rather than used as
     * an ARGB value.
     */
    public static final class color {
        public static final int ah_color_white_70 = com.briretec.manager.R.color.ah_color_white_70;
    }
    /**
     * Drawable id of the kudos bubble.
     */
    public static final class drawable {
        public static final int ah_live_kudos_bubble = com.briretec.manager.R.drawable.ah_live_kudos_bubble;
    }
    /**
     * View ids of the chat box, kudos and playback user views, looked up by findViewById in their
     * inflated layouts.
     */
    public static final class id {
        public static final int bottom_text = com.briretec.manager.R.id.bottom_text;
        public static final int center_list = com.briretec.manager.R.id.center_list;
        public static final int center_list_container = com.briretec.manager.R.id.center_list_container;
        public static final int iv_user_icon = com.briretec.manager.R.id.iv_user_icon;
        public static final int kudos_bubbles = com.briretec.manager.R.id.kudos_bubbles;
        public static final int kudos_icon = com.briretec.manager.R.id.kudos_icon;
        public static final int kudos_label = com.briretec.manager.R.id.kudos_label;
        public static final int playback_user_container = com.briretec.manager.R.id.playback_user_container;
        public static final int top_text = com.briretec.manager.R.id.top_text;
        public static final int tv_call_duration = com.briretec.manager.R.id.tv_call_duration;
        public static final int tv_user_number = com.briretec.manager.R.id.tv_user_number;
    }
    /**
     * Layout ids of the chat box and the two kudos layouts.
     */
    public static final class layout {
        public static final int ah_live_chat_box_view = com.briretec.manager.R.layout.ah_live_chat_box_view;
        public static final int ah_live_kudos_layout = com.briretec.manager.R.layout.ah_live_kudos_layout;
        public static final int ah_live_lights_kudos_layout = com.briretec.manager.R.layout.ah_live_lights_kudos_layout;
    }
    /**
     * The AHEdgeTransparentView array is the attribute set for obtainStyledAttributes.
     * edge_position and edge_width are indexes into the TypedArray it returns.
     */
    public static final class styleable {
        public static final int[] AHEdgeTransparentView = com.briretec.manager.R.styleable.AHEdgeTransparentView;
        public static final int AHEdgeTransparentView_edge_position = com.briretec.manager.R.styleable.AHEdgeTransparentView_edge_position;
        public static final int AHEdgeTransparentView_edge_width = com.briretec.manager.R.styleable.AHEdgeTransparentView_edge_width;
    }
}
