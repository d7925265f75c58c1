/*
 * Every constant copies the matching field of the app's generated R class under the same name, in
 * one holder for layouts and one for view ids.
 */
package com.briretec.client.videoplay;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class VideoPlayResources {
    /**
     * Layouts: a topic list item and the video config screen.
     */
    public static final class LayoutIds {
        public static final int item_topic = com.briretec.manager.R.layout.item_topic;
        public static final int video_config_activity = com.briretec.manager.R.layout.video_config_activity;
    }
    /**
     * View ids: a text field, a topic name and two video views.
     */
    public static final class ViewIds {
        public static final int edit_text = com.briretec.manager.R.id.edit_text;
        public static final int tv_topic_name = com.briretec.manager.R.id.tv_topic_name;
        public static final int video_view1 = com.briretec.manager.R.id.video_view1;
        public static final int video_view2 = com.briretec.manager.R.id.video_view2;
    }
}
