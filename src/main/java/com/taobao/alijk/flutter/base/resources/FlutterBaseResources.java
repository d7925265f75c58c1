/*
 * Mirrors one layout id and two view ids from the app's R for the container page.
 */
package com.taobao.alijk.flutter.base.resources;

import com.briretec.manager.R;

/**
 * Resources of the Flutter container page.
 */
public final class FlutterBaseResources {
    /**
     * The private constructor means no instance can be made; only the static nested holders are
     * used.
     */
    private FlutterBaseResources() {
    }

    public static final class Layout {
        public static final int selvodor_flutter_base_fragment = R.layout.selvodor_flutter_base_fragment;
    }

    public static final class Id {
        public static final int statusbar = R.id.statusbar;
        public static final int container = R.id.container;
    }
}
