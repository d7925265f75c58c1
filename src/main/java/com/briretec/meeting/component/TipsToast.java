/*
 * Banner that invites others when the local user is alone in a started meeting. It overrides the
 * base class's participant-count hook, showing the banner at a count of one or less and removing
 * it otherwise. The close button hides it until the next count change.
 */
package com.briretec.meeting.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.res.R;
import com.briretec.meeting.MeetingScene;

public class TipsToast extends MeetingComponentBase {

    private View toastView;
    private final TextView tipsText;
    /**
     * scene2 is given at construction, so isStarted() can be checked even before onSceneAttached
     * sets the inherited scene.
     */
    private MeetingScene scene2;

    public TipsToast(FragmentActivity activity, MeetingScene scene) {
        super(activity);
        this.scene2 = scene;

        toastView = LayoutInflater
                .from(activity)
                .inflate(R.layout.ah_meeting_tips_toast, null);
        toastView.setVisibility(View.INVISIBLE);
        tipsText = toastView.findViewById(R.id.tips_toast_text);
        toastView.findViewById(R.id.tips_toast_close)
                .setOnClickListener(new TipsCloseListener(this));
    }

    @Override
    public View getView() {
        return toastView;
    }

    public void hide() {
        toastView.setVisibility(View.GONE);
    }

    @Override
    protected void onEntryUserChanged(Integer count) {
        // The count includes the local user, so count 1 shows the tip and count 2 hides it; before
        // the meeting starts it stays hidden. This override skips super, so no count is logged.
        if (scene2.isStarted() && count <= 1) {
            tipsText.setText("当前只有你一人，点击\"邀请\"其他人");
            toastView.setVisibility(View.VISIBLE);
        } else {
            toastView.setVisibility(View.GONE);
        }
    }
}
