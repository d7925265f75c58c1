/*
 * Re-exposes generated Android resource ids from R as public static final int fields, grouped into
 * nested classes by resource type: animations, colors, drawables, view ids and layouts. Each field
 * is assigned the value of the R field with the same name, so other code can refer to ids through
 * these nested classes and not through R directly.
 */
package com.taobao.pha.core;

/**
 * Resource ids of the PHA core module.
 */
public final class PhaResources {

    /**
     * Animation ids from R.anim: fade and push-right pairs for tab fragments, and a slide in and
     * out pair for sub fragments.
     */
    public static final class Anim {

        public static final int tab_fragment_fade_in = R.anim.tab_fragment_fade_in;
        public static final int tab_fragment_fade_out = R.anim.tab_fragment_fade_out;
        public static final int tab_fragment_push_right_in = R.anim.tab_fragment_push_right_in;
        public static final int tab_fragment_push_right_out = R.anim.tab_fragment_push_right_out;
        public static final int sub_fragment_slide_in = R.anim.sub_fragment_slide_in;
        public static final int sub_fragment_slide_out = R.anim.sub_fragment_slide_out;

    }

    /**
     * Color ids from R.color, named swipe_color_1 to swipe_color_4.
     */
    public static final class Color2 {

        public static final int swipe_color_1 = R.color.swipe_color_1;

        public static final int swipe_color_2 = R.color.swipe_color_2;

        public static final int swipe_color_3 = R.color.swipe_color_3;

        public static final int swipe_color_4 = R.color.swipe_color_4;

    }

    /**
     * Drawable ids from R.drawable: dark and light circle header shapes, a back icon, three
     * numbered circle shapes and a background named pha_message_more_bg.
     */
    public static final class Drawable2 {
        public static final int shape_circle_header_dark = R.drawable.shape_circle_header_dark;
        public static final int shape_circle_header_light = R.drawable.shape_circle_header_light;
        public static final int pha_icon_back = R.drawable.pha_icon_back;

        public static final int shape_circle1 = R.drawable.shape_circle1;
        public static final int shape_circle2 = R.drawable.shape_circle2;
        public static final int shape_circle3 = R.drawable.shape_circle3;
        public static final int pha_message_more_bg = R.drawable.pha_message_more_bg;
    }

    /**
     * View ids from R.id, in groups: splash views, pager and page containers, the image and name
     * inside a tab item, the tab bar view and its container, and three numbered circles.
     */
    public static final class Id {

        public static final int splash_back = R.id.splash_back;
        public static final int splash_title = R.id.splash_title;
        public static final int splash_icon = R.id.splash_icon;
        public static final int splash_name = R.id.splash_name;

        public static final int tab_page_container = R.id.tab_page_container;
        public static final int pha_view_pager = R.id.pha_view_pager;
        public static final int pha_view_pager_root_view = R.id.pha_view_pager_root_view;
        public static final int pha_page_container = R.id.pha_page_container;
        public static final int pha_sub_page_container = R.id.pha_sub_page_container;

        public static final int pha_tab_image = R.id.pha_tab_image;
        public static final int pha_tab_name = R.id.pha_tab_name;

        public static final int pha_tab_bar_view = R.id.pha_tab_bar_view;
        public static final int pha_tab_bar_container = R.id.pha_tab_bar_container;

        /**
         * These match the numbered shape_circle drawables in Drawable2 by name only; nothing here
         * ties them together.
         */
        public static final int circle1 = R.id.circle1;
        public static final int circle2 = R.id.circle2;
        public static final int circle3 = R.id.circle3;
    }

    /**
     * Layout ids from R.layout: splash view, tab item, main tab container and refresh header.
     */
    public static final class Layout2 {

        public static final int splash_view = R.layout.splash_view;

        public static final int tab_item_view = R.layout.tab_item_view;

        public static final int tab_container_main = R.layout.tab_container_main;

        public static final int refresh_header = R.layout.refresh_header;

    }
}
