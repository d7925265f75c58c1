/*
 * Aliases of the torch control's resources: two icons, two views, one layout, three texts and one
 * dialog style. Each takes the id of the same-named entry in com.briretec.manager.R. This class
 * has the same simple name as the one in scan.res, so code that uses both must name one of them by
 * its full package.
 */
package com.briretec.scan.resource;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class ScanResourceKeys {
    /**
     * Torch icons from R.drawable, one for each torch state.
     */
    public static final class Drawable2 {
        public static final int ah_scan_sdk_torch_off = com.briretec.manager.R.drawable.ah_scan_sdk_torch_off;
        public static final int ah_scan_sdk_torch_on = com.briretec.manager.R.drawable.ah_scan_sdk_torch_on;
    }
    public static final class Id {
        public static final int torch_image_view = com.briretec.manager.R.id.torch_image_view;
        public static final int torch_tips_view = com.briretec.manager.R.id.torch_tips_view;
    }
    public static final class Layout2 {
        public static final int ah_scan_sdk_torch_layout = com.briretec.manager.R.layout.ah_scan_sdk_torch_layout;
    }
    /**
     * Texts from R.string for the camera error and for the torch's open and close labels.
     */
    public static final class StringRes {
        public static final int ah_scan_sdk_camera_open_error = com.briretec.manager.R.string.ah_scan_sdk_camera_open_error;
        public static final int ah_scan_sdk_close_torch = com.briretec.manager.R.string.ah_scan_sdk_close_torch;
        public static final int ah_scan_sdk_open_torch = com.briretec.manager.R.string.ah_scan_sdk_open_torch;
    }
    /**
     * Style id from R.style.
     */
    public static final class StyleRes {
        public static final int AHScanSDKMyAlertDialogStyle = com.briretec.manager.R.style.AHScanSDKMyAlertDialogStyle;
    }
}
