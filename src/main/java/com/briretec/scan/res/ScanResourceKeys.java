/*
 * Each constant copies the id of the entry with the same name in com.briretec.manager.R. A
 * resource renamed or removed there stops this class from compiling, so those names and these
 * constants must change together. The nested classes group the ids by resource type.
 */
package com.briretec.scan.res;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class ScanResourceKeys {
    /**
     * View ids, each taken from R.id under the same name.
     */
    public static final class Id {
        public static final int scale_finder_view = com.briretec.manager.R.id.scale_finder_view;
        public static final int scan_state_space = com.briretec.manager.R.id.scan_state_space;
        public static final int scan_textureView = com.briretec.manager.R.id.scan_textureView;
        public static final int self_content = com.briretec.manager.R.id.self_content;
    }
    /**
     * Layout ids from R.layout, kept under the class name Layout2.
     */
    public static final class Layout2 {
        public static final int ah_scan_sdk_activity_scan_service_layout = com.briretec.manager.R.layout.ah_scan_sdk_activity_scan_service_layout;
        public static final int ah_scan_sdk_def_scan_style_view = com.briretec.manager.R.layout.ah_scan_sdk_def_scan_style_view;
        public static final int ah_scan_sdk_textureview = com.briretec.manager.R.layout.ah_scan_sdk_textureview;
    }
    /**
     * String ids from R.string, under the name StringRes. A nested class called String would
     * shadow java.lang.String throughout ScanResourceKeys.
     */
    public static final class StringRes {
        public static final int ah_scan_sdk_cancel = com.briretec.manager.R.string.ah_scan_sdk_cancel;
        public static final int ah_scan_sdk_img_no_ma = com.briretec.manager.R.string.ah_scan_sdk_img_no_ma;
        public static final int ah_scan_sdk_ok = com.briretec.manager.R.string.ah_scan_sdk_ok;
        public static final int ah_scan_sdk_scan_back_view_tag = com.briretec.manager.R.string.ah_scan_sdk_scan_back_view_tag;
        public static final int ah_scan_sdk_scan_select_pic_view_tag = com.briretec.manager.R.string.ah_scan_sdk_scan_select_pic_view_tag;
    }
}
