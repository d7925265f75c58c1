package com.briretec.client.resource;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class ResourceIds {
    public static final class id {
        public static final int surface_container = com.briretec.manager.R.id.surface_container;
    }
    public static final class styleable {
        public static final int[] AHIconFont = com.briretec.manager.R.styleable.AHIconFont;
        public static final int AHIconFont_ttfPath = com.briretec.manager.R.styleable.AHIconFont_ttfPath;
    }
}
