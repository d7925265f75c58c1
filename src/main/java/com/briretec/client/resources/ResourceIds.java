/*
 * Another set of constants copied from com.briretec.manager.R, split into nested classes per
 * resource type. The same simple name ResourceIds also exists in com.briretec.client.res and
 * com.briretec.client.resource, so code using two of them must qualify one. The four slide
 * animations share their names with R2.Anim, which reads a different R.
 */
package com.briretec.client.resources;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class ResourceIds {
    public static final class AnimationResIds {
        public static final int ahbase_slide_in_left = com.briretec.manager.R.anim.ahbase_slide_in_left;
        public static final int ahbase_slide_in_right = com.briretec.manager.R.anim.ahbase_slide_in_right;
        public static final int ahbase_slide_out_left = com.briretec.manager.R.anim.ahbase_slide_out_left;
        public static final int ahbase_slide_out_right = com.briretec.manager.R.anim.ahbase_slide_out_right;
    }
    public static final class ColorIds {
        public static final int ah_color_base_primary = com.briretec.manager.R.color.ah_color_base_primary;
    }
    public static final class LayoutIds {
        public static final int ahbase_loading_mask_layout = com.briretec.manager.R.layout.ahbase_loading_mask_layout;
        public static final int ahbase_notlogin_page = com.briretec.manager.R.layout.ahbase_notlogin_page;
    }
    public static final class StyleIds {
        public static final int AH_AlertDialog = com.briretec.manager.R.style.AH_AlertDialog;
    }
    public static final class ViewIds {
        public static final int ddt_nologin_button = com.briretec.manager.R.id.ddt_nologin_button;
        public static final int loadingView_heart = com.briretec.manager.R.id.loadingView_heart;
        public static final int mask_layout = com.briretec.manager.R.id.mask_layout;
    }
    /**
     * tv_msg sits apart from ViewIds, so it is named ResourceIds.id.tv_msg.
     */
    public static final class id {
        public static final int tv_msg = com.briretec.manager.R.id.tv_msg;
    }
    public static final class layout {
        public static final int item_no_more_data_layout = com.briretec.manager.R.layout.item_no_more_data_layout;
    }
}
