/*
 * Click handler for the loading screen's close button: it asks the scene to leave the conference
 * without a result callback, then finishes the hosting activity.
 */
package com.briretec.meeting.component;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.briretec.meeting.MeetingScene;
import com.briretec.meeting.callback.ConferenceListener;

class LoadingCloseListener implements View.OnClickListener {
    final LoadingView2 loadingView;
    final MeetingScene scene;
    final FragmentActivity activity;

    LoadingCloseListener(LoadingView2 context, MeetingScene scene, FragmentActivity activity) {
        this.loadingView = context;
        this.scene = scene;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leave is requested before finish(), while the scene and activity are both still live;
        // null asks for no success or error callback.
        scene.leaveConference((ConferenceListener) null);
        activity.finish();
    }
}
