package com.briretec.location;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class BriretecResources {
    public static final class Id {
        public static final int cancel_btn = com.briretec.manager.R.id.cancel_btn;
        public static final int open_amap_btn = com.briretec.manager.R.id.open_amap_btn;
    }
    public static final class Layout2 {
        public static final int ahlocation_open_map_dialog = com.briretec.manager.R.layout.ahlocation_open_map_dialog;
    }
}
