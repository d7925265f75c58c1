package com.briretec.client.resource;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class ClientResources {
    public static final class Drawable {
    }
    public static final class Id {
    }
    public static final class StringIds {
        public static final int app_build_sequence = com.briretec.manager.R.string.app_build_sequence;
        public static final int app_subversion = com.briretec.manager.R.string.app_subversion;
    }
    public static final class StringRes {
    }
}
