/*
 * Maps the bottom loading dialog's animation, colors, view ids, layout and style to the app's R
 * ids, grouped by resource kind so that callers need not import R.
 */
package com.taobao.selvodor.common;

import com.briretec.manager.R;

/**
 * Resource ids of this module's screens, pointing at R.
 */
public final class CommonResources {
    /**
     * Animation shown by the bottom loading dialog.
     */
    public static final class AnimRes {
        public static final int selvodor_common_bottom_loading_anim = R.anim.selvodor_common_bottom_loading_anim;
    }

    /**
     * Two green color ids, looked up by name.
     */
    public static final class ColorIds {
        public static final int jk_green = R.color.jk_green;
        public static final int jk_tc_green = R.color.jk_tc_green;
    }

    /**
     * selvodor_common_title holds the same R id as ResourceIds.IdRes2.selvodor_common_title, so
     * either name reaches the same view.
     */
    public static final class IdRes2 {
        public static final int selvodor_common_image = R.id.selvodor_common_image;
        public static final int selvodor_common_title = R.id.selvodor_common_title;
    }

    public static final class LayoutRes2 {
        public static final int selvodor_common_bottom_loading_dialog = R.layout.selvodor_common_bottom_loading_dialog;
    }

    public static final class StyleIds {
        public static final int ddt_alert_dialog = R.style.ddt_alert_dialog;
    }
}
