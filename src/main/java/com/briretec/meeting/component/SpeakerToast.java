/*
 * Shows a transient banner naming the current speaker. It overrides the base class's user-status
 * hook, looks the speaker up in the shared member map and shows the name. It then hides the banner
 * after five seconds using a SpeakerToastHider posted on the text view.
 */
package com.briretec.meeting.component;

import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.res.R;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtccore.bean.AHRtcChatUser;

public class SpeakerToast extends MeetingComponentBase {

    final View toastView;
    private final TextView speakerNameText;
    /**
     * One Runnable instance is kept so that removeCallbacks can cancel the pending hide before a
     * new one is posted.
     */
    private final Runnable hideToastTask = new SpeakerToastHider(this);

    public SpeakerToast(FragmentActivity activity) {
        super(activity);

        toastView = LayoutInflater
                .from(activity)
                .inflate(R.layout.ah_meeting_speaker_toast, null);
        speakerNameText = toastView.findViewById(R.id.text_speaker);
        toastView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onUserStatusChanged(AHRtcChatUser user) {
        super.onUserStatusChanged(user);

        // Only users with audio enabled, not muted and flagged as speaking trigger the banner;
        // other status changes leave it as it is.
        if (user.isAudioEnable && !user.isAudioMuted && user.isSpeaking) {
            // 发言人变化时显示toast
            AHConferenceInfo.MemberDTO sender = memberMap.get(Base64.encodeToString(user.userId.getBytes(), Base64.NO_WRAP));
            // With no member info for the encoded id, no banner is shown.
            if (sender == null) {
                return;
            }
            speakerNameText.setText(sender.nickName + "正在发言");
            toastView.setVisibility(View.VISIBLE);

            // Cancelling first restarts the timer: speaking updates at 0 s and 3 s hide the banner
            // at 8 s, not at 5 s.
            speakerNameText.removeCallbacks(hideToastTask);
            speakerNameText.postDelayed(hideToastTask, 5000);
        }
    }

    @Override
    public View getView() {
        return toastView;
    }

}
