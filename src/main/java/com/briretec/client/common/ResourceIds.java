package com.briretec.client.common;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class ResourceIds {
    public static final class string {
        public static final int load_more_loading = com.briretec.manager.R.string.load_more_loading;
    }
}
