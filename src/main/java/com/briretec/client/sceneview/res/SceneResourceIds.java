/*
 * Every constant copies the matching field of the app's generated R class under the same name,
 * grouped into one holder for layouts and one for view ids.
 */
package com.briretec.client.sceneview.res;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class SceneResourceIds {
    /**
     * Layout ids; it holds only the base scene view layout.
     */
    public static final class LayoutIds {
        public static final int ah_base_scene_view = com.briretec.manager.R.layout.ah_base_scene_view;
    }
    /**
     * View ids, copied one to one from R.id: three layers, a top title, a bottom controller and
     * two content layers.
     */
    public static final class ViewIds {
        public static final int layer1 = com.briretec.manager.R.id.layer1;
        public static final int layer2 = com.briretec.manager.R.id.layer2;
        public static final int layer3 = com.briretec.manager.R.id.layer3;
        public static final int top_title = com.briretec.manager.R.id.top_title;
        public static final int bottom_controller = com.briretec.manager.R.id.bottom_controller;
        public static final int content_layer1 = com.briretec.manager.R.id.content_layer1;
        public static final int content_layer2 = com.briretec.manager.R.id.content_layer2;
    }
}
