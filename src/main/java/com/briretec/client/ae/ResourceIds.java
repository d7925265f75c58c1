/*
 * Collects the resource ids this package's code looks up into nested holder classes, one per kind
 * of resource (colors, view ids, layouts, styles, drawables and styleables). Each field copies the
 * id of the same name from the app's generated resources, so code here names ids through these
 * holders rather than the app module itself. A renamed or moved resource then needs only its line
 * here changed. Some kinds have more than one holder under different names (Id and id, ViewIds
 * beside id, Layout, LayoutIds and layout). Each field stands alone, so a caller may read an id
 * from whichever holder lists it.
 */
package com.briretec.client.ae;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class ResourceIds {
    /**
     * Color resource ids for the dialog's message, negative action, positive action and title
     * text. Each value is a resource id, to be resolved through the resources into a color, not an
     * ARGB color itself.
     */
    public static final class ColorIds {
        public static final int ahui_dialog_message_text_color = com.briretec.manager.R.color.ahui_dialog_message_text_color;
        public static final int ahui_dialog_negative_action_text_color = com.briretec.manager.R.color.ahui_dialog_negative_action_text_color;
        public static final int ahui_dialog_positive_action_text_color = com.briretec.manager.R.color.ahui_dialog_positive_action_text_color;
        public static final int ahui_dialog_title_text_color = com.briretec.manager.R.color.ahui_dialog_title_text_color;
    }
    /**
     * View ids of the bottom select dialog's cancel, list and title views, for lookup with
     * findViewById in the dialog's inflated view.
     */
    public static final class Id {
        public static final int selvodor_ui_bottom_dialog_select_dialog_cancel = com.briretec.manager.R.id.selvodor_ui_bottom_dialog_select_dialog_cancel;
        public static final int selvodor_ui_bottom_dialog_select_dialog_list = com.briretec.manager.R.id.selvodor_ui_bottom_dialog_select_dialog_list;
        public static final int selvodor_ui_bottom_dialog_select_dialog_title = com.briretec.manager.R.id.selvodor_ui_bottom_dialog_select_dialog_title;
    }
    /**
     * Layout id of the bottom list dialog, for inflation.
     */
    public static final class Layout {
        public static final int selvodor_ui_bottom_list_dialog = com.briretec.manager.R.layout.selvodor_ui_bottom_list_dialog;
    }
    /**
     * Layout id of the copy prompt's shell, for inflation.
     */
    public static final class LayoutIds {
        public static final int selvodor_copy_prompt_shell_layout = com.briretec.manager.R.layout.selvodor_copy_prompt_shell_layout;
    }
    /**
     * Style resource ids of the bottom and top dialog animations.
     */
    public static final class StyleIds {
        public static final int AHDialogBottomAnimation = com.briretec.manager.R.style.AHDialogBottomAnimation;
        public static final int AHDialogTopAnimation = com.briretec.manager.R.style.AHDialogTopAnimation;
    }
    /**
     * View ids of the dialog's action row, content and title, and of the arrow prompt's content
     * holder and its down and up pointers. Each is found by findViewById in a view inflated from
     * the matching layout.
     */
    public static final class ViewIds {
        public static final int ahui_dialog_action_layout_id = com.briretec.manager.R.id.ahui_dialog_action_layout_id;
        public static final int ahui_dialog_content_id = com.briretec.manager.R.id.ahui_dialog_content_id;
        public static final int ahui_dialog_title_id = com.briretec.manager.R.id.ahui_dialog_title_id;
        public static final int arrow_prompt_contentholder = com.briretec.manager.R.id.arrow_prompt_contentholder;
        public static final int arrow_prompt_pointer_down = com.briretec.manager.R.id.arrow_prompt_pointer_down;
        public static final int arrow_rompt_pointer_up = com.briretec.manager.R.id.arrow_rompt_pointer_up;
    }
    /**
     * Drawable ids of the loading images and the end, fail and full load states.
     */
    public static final class drawable {
        public static final int jk_common_loading_more = com.briretec.manager.R.drawable.jk_common_loading_more;
        public static final int jk_loading1 = com.briretec.manager.R.drawable.jk_loading1;
        public static final int tm_load_cat_end = com.briretec.manager.R.drawable.tm_load_cat_end;
        public static final int tm_load_cat_fail = com.briretec.manager.R.drawable.tm_load_cat_fail;
        public static final int tm_load_cat_full = com.briretec.manager.R.drawable.tm_load_cat_full;
    }
    /**
     * View ids of the get-more footers (container, text and progress), the pull-to-refresh headers
     * (Lottie view, image and text) and a scroll view.
     */
    public static final class id {
        public static final int ah_ui_core_getmore_foot = com.briretec.manager.R.id.ah_ui_core_getmore_foot;
        public static final int ah_ui_core_getmore_tv = com.briretec.manager.R.id.ah_ui_core_getmore_tv;
        public static final int ah_ui_core_loadmore_refresh_lottie = com.briretec.manager.R.id.ah_ui_core_loadmore_refresh_lottie;
        public static final int ah_ui_core_pull_to_refresh_lottie = com.briretec.manager.R.id.ah_ui_core_pull_to_refresh_lottie;
        public static final int ah_ui_core_pull_to_refresh_text = com.briretec.manager.R.id.ah_ui_core_pull_to_refresh_text;
        public static final int list_getmore_foot = com.briretec.manager.R.id.list_getmore_foot;
        public static final int list_getmore_foot_tv = com.briretec.manager.R.id.list_getmore_foot_tv;
        public static final int list_getmore_parent = com.briretec.manager.R.id.list_getmore_parent;
        public static final int list_getmore_progress = com.briretec.manager.R.id.list_getmore_progress;
        public static final int scrollview = com.briretec.manager.R.id.scrollview;
        public static final int tm_change_suit_pull_to_refresh_image = com.briretec.manager.R.id.tm_change_suit_pull_to_refresh_image;
        public static final int tm_change_suit_pull_to_refresh_text = com.briretec.manager.R.id.tm_change_suit_pull_to_refresh_text;
    }
    /**
     * Layout ids of the get-more footers and the pull-to-refresh headers, one of which is the
     * Lottie header.
     */
    public static final class layout {
        public static final int ah_ui_core_getmore_footer = com.briretec.manager.R.layout.ah_ui_core_getmore_footer;
        public static final int jk_pull_to_refresh_header = com.briretec.manager.R.layout.jk_pull_to_refresh_header;
        public static final int jk_pull_to_refresh_lottie_header = com.briretec.manager.R.layout.jk_pull_to_refresh_lottie_header;
        public static final int tm_mui_view_getmore_footer = com.briretec.manager.R.layout.tm_mui_view_getmore_footer;
    }
    /**
     * Follows the usual Android styleable pattern: each int[] is the attribute set passed to
     * obtainStyledAttributes, and each Name_attr int is that attribute's index into the returned
     * TypedArray. For example, Banner_uik_ratio means something only when indexing a TypedArray
     * obtained with Banner. PullToRefresh is listed here with its array alone.
     */
    public static final class styleable {
        public static final int[] Banner = com.briretec.manager.R.styleable.Banner;
        public static final int Banner_uik_autoScroll = com.briretec.manager.R.styleable.Banner_uik_autoScroll;
        public static final int Banner_uik_autoScrollInterval = com.briretec.manager.R.styleable.Banner_uik_autoScrollInterval;
        public static final int Banner_uik_ratio = com.briretec.manager.R.styleable.Banner_uik_ratio;
        public static final int[] MaxHeightRecyclerView = com.briretec.manager.R.styleable.MaxHeightRecyclerView;
        public static final int MaxHeightRecyclerView_maxHeight = com.briretec.manager.R.styleable.MaxHeightRecyclerView_maxHeight;
        public static final int[] PullToRefresh = com.briretec.manager.R.styleable.PullToRefresh;
        public static final int[] TMListView = com.briretec.manager.R.styleable.TMListView;
        public static final int TMListView_smoothScroll = com.briretec.manager.R.styleable.TMListView_smoothScroll;
    }
}
