package com.briretec.client.res;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class ClientResource {
    public static final class drawable {
        public static final int ah_conference_float_window_shape = com.briretec.manager.R.drawable.ah_conference_float_window_shape;
        public static final int ah_conference_scale_big = com.briretec.manager.R.drawable.ah_conference_scale_big;
        public static final int ah_meeting_grid_avatar = com.briretec.manager.R.drawable.ah_meeting_grid_avatar;
    }
}
