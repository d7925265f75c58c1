package com.briretec.live.consult.metting.bar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.live.component.GroupBlockView;
import com.briretec.rtccore.RtcEngineApi;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.briretec.rtccore.listener.RoomEventListener;

/**
 * Controls of a viewer's link-mic call: microphone and camera switches and hang up, acting on the
 * rtc session of the room. The session is set when the call starts.
 */
public class BaseMeetingComponent implements GroupBlockView {
    /** The controls show their own state; the session's answer is not waited for. */
    private static final RtcStateListener<RtcErrorInfo> NO_RESULT = new RtcStateListener<RtcErrorInfo>() {
        @Override
        public void initialize() {
        }

        @Override
        public void setConfig(RtcErrorInfo info) {
        }
    };

    private final View contentView;
    private final TextView audioButton;
    private final TextView videoButton;
    private FragmentActivity activity;
    private RtcEngineApi<RtcStateListener<RtcErrorInfo>, RoomEventListener> session;
    private boolean audioMuted;
    private boolean videoMuted;

    public BaseMeetingComponent(FragmentActivity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.live_consult_meeting_control, null);
        audioButton = contentView.findViewById(R.id.ah_live_meeting_audio);
        videoButton = contentView.findViewById(R.id.ah_live_meeting_video);
        audioButton.setOnClickListener(v -> setAudioMuted(!audioMuted));
        videoButton.setOnClickListener(v -> setVideoMuted(!videoMuted));
        contentView.findViewById(R.id.ah_live_meeting_hang_up).setOnClickListener(v -> hangUp());
    }

    /** The page was built again; the controls now belong to this activity. */
    public void attach(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setSession(RtcEngineApi<RtcStateListener<RtcErrorInfo>, RoomEventListener> session) {
        this.session = session;
    }

    /** A call starts with microphone and camera on. */
    public void startMeeting() {
        audioMuted = false;
        videoMuted = false;
        audioButton.setSelected(false);
        videoButton.setSelected(false);
    }

    private void setAudioMuted(boolean muted) {
        if (session == null) {
            return;
        }
        audioMuted = muted;
        audioButton.setSelected(muted);
        session.muteLocalAudio(muted, NO_RESULT);
    }

    private void setVideoMuted(boolean muted) {
        if (session == null) {
            return;
        }
        videoMuted = muted;
        videoButton.setSelected(muted);
        session.muteLocalVideo(muted, NO_RESULT);
    }

    private void hangUp() {
        if (session != null) {
            session.leaveRoom(NO_RESULT);
        }
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void setLiveInfo(AHLiveInfo liveInfo) {
    }
}
