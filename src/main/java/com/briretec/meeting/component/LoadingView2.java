/*
 * Builds the pre-meeting loading screen as a scene component. The constructor inflates the layout,
 * shows the room id as the title and wires the close button to a LoadingCloseListener that leaves
 * the meeting and finishes the activity. getView() hands the root to the scene, and the owner
 * later calls hide() to remove it or showUnstartToast() to show a notice line.
 */
package com.briretec.meeting.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.res.R;
import com.briretec.client.scene.AHSceneComponent;
import com.briretec.meeting.MeetingScene;

public class LoadingView2 implements AHSceneComponent {

    private View loadingView;
    private TextView unstartToastText;

    public LoadingView2(FragmentActivity activity, MeetingScene scene, String roomId) {
        // Inflated with a null parent, so the root's layout_* attributes are not applied until a
        // container adds the view.
        loadingView = LayoutInflater
                .from(activity)
                .inflate(R.layout.rtc_activity_conference_loading, null);
        ((TextView) loadingView.findViewById(R.id.conference_loading_title)).setText(roomId);
        loadingView.findViewById(R.id.ah_conference_loading_close)
                .setOnClickListener(new LoadingCloseListener(this, scene, activity));

        unstartToastText = loadingView.findViewById(R.id.conference_unstart_toast);
    }

    @Override
    public View getView() {
        return loadingView;
    }

    @Override
    public void release() {

    }

    public void hide() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The notice stays visible until the whole view is hidden; nothing here hides it again.
     */
    public void showUnstartToast(String toast) {
        unstartToastText.setText(toast);
        unstartToastText.setVisibility(View.VISIBLE);
    }
}
