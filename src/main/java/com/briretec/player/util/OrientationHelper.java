/*
 * Keeps the orientation requested by the activity hosting a video view, read once when the helper
 * is built, together with a callback and the view.
 */
package com.briretec.player.util;

import android.app.Activity;
import android.content.res.Configuration;

import com.briretec.player.ui.AbsVideoView;

public class OrientationHelper {

    public interface OrientationCallback {
        void onOrientationChanged(int orientation);
    }
    private OrientationCallback callback;
    private AbsVideoView videoView;
    private PlaceholderStub config = null;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private final int contentViewId;
    private final int rootViewId;

    public OrientationHelper(AbsVideoView videoView, OrientationCallback callback) {
        // Both ids point at the platform's content view container.
        rootViewId = contentViewId = android.R.id.content;
        this.videoView = videoView;
        this.callback = callback;
        Activity activity = ActivityResolver.findActivity(videoView.getContext());
        // When the view's context has no activity, the default portrait value stays.
        if (activity == null) {
            return;
        }
        orientation = activity.getRequestedOrientation();
        PlayerLog.logInfoMessage("init orientation = " + orientation);
    }

    public int getOrientation() {
        return orientation;
    }

}
