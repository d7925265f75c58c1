/*
 * Shows a pre-join confirmation screen for a meeting room and lets the user choose the starting
 * microphone and camera state before entering. onCreate reads the room, passport, title, member
 * count and scheduled times from the launching Intent. If roomId or passport is empty it shows a
 * toast and stops; otherwise it fills the labels and starts a member-list request. onClick flips
 * the mic and camera flags and button images, and on join passes the room details and both flags
 * in a Bundle to AHMeetingActivity before finishing. Each back, toggle and join click also sends a
 * tracking event under the "doctormeeting" category.
 */
package com.briretec.meeting.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.track.UserTrack;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.meeting.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 进会确认页
 */
public class AHMeetingConfirmActivity extends AHBaseActivity implements View.OnClickListener {
    /**
     * Comes from the Intent "source" extra and is reported as a page tracking parameter only when
     * non-empty.
     */
    private String source;

    // 会议title
    String meetingTitle;

    /**
     * Shared by the mic and camera toggles: each toggle overwrites the single "option" key before
     * sending, so the map only ever holds the latest choice.
     */
    Map<String, String> trackParams = new HashMap<>();

    // 默认麦克风是否静音
    private boolean micMuted = false;

    // 默认camera是否静音
    private boolean cameraMuted = true;

    /**
     * Both come from the Intent and must be non-empty, or onCreate finishes the page; they are
     * forwarded unchanged to the meeting page on join.
     */
    private String roomId;
    private String passport;

    // 麦克风
    private ImageView micButton;

    // camera
    private ImageView cameraButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtc_activity_conference_confirm);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.ah_color_black_100));
        }
        // Stored preferences replace the field defaults: a missing mic key gives unmuted (false),
        // a missing camera key gives muted (true).
        micMuted = (boolean) SharedPrefsHelper.getPreference(this, "MEETING_DEFAULT_MIC", false);
        cameraMuted = (boolean) SharedPrefsHelper.getPreference(this, "MEETING_DEFAULT_CAMERA", true);
        // 从路由参数获取到 id
        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        roomId = intent.getStringExtra("roomId");
        passport = intent.getStringExtra("passport");
        meetingTitle = intent.getStringExtra("title");
        int memberCount = intent.getIntExtra("memberCount", 0);
        long preStartTime = intent.getLongExtra("preStartTime", 0);
        long preEndTime = intent.getLongExtra("preEndTime", 0);
        // This check runs before any view is wired, so a page that finishes here never registers
        // listeners or starts the member request.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(passport)) {
            MessageUtils.showToast("参数错误，roomId:"+roomId+"|passport: "+passport);
            finish();
            return;
        }
        findViewById(R.id.conference_confirm_back).setOnClickListener(this);
        TextView conferenceTitle = findViewById(R.id.conference_title);
        conferenceTitle.setText(meetingTitle);
        TextView conferenceTime = findViewById(R.id.conference_time);
        // Produces "MM月dd日 <weekday> HH:mm ~HH:mm (GMT +8)": for example, 14:00 to 15:00 ends in
        // "14:00 ~15:00 (GMT +8)". The weekday name follows the default locale. The "(GMT +8)"
        // suffix is fixed text, while the formatters use the device's default time zone. A missing
        // time extra defaults to 0, the epoch.
        String preStartTimeStr = new SimpleDateFormat("MM月dd日").format(new Date(preStartTime))
                + " " + new SimpleDateFormat("EEEE").format(new Date(preStartTime))
                + " " + new SimpleDateFormat("HH:mm").format(new Date(preStartTime))
                + " ~" + new SimpleDateFormat("HH:mm").format(new Date(preEndTime))
                + " (GMT +8)";
        conferenceTime.setText(preStartTimeStr);
        TextView memberCountTextView = findViewById(R.id.conference_member_count);
        // Zero or a negative count shows the empty-state text; a count of 3 shows "已有3个成员入会".
        if (memberCount <= 0) {
            memberCountTextView.setText("暂时没有成员入会");
        } else {
            memberCountTextView.setText("已有" + memberCount + "个成员入会");
        }
        micButton = findViewById(R.id.ah_conference_mic);
        micButton.setOnClickListener(this);
        cameraButton = findViewById(R.id.ah_conference_camera);
        cameraButton.setOnClickListener(this);
        // The images follow the preference-loaded flags, so the first screen matches the state
        // that join will forward.
        micButton.setBackgroundResource(micMuted? R.drawable.ah_conference_confirm_mic_mute: R.drawable.ah_conference_confirm_mic_unmute);
        cameraButton.setBackgroundResource(cameraMuted? R.drawable.ah_conference_confirm_camera_mute: R.drawable.ah_conference_confirm_camera_unmute);
        findViewById(R.id.conference_join_room).setOnClickListener(this);
        // Requests the room's member list with the filter array {2}; the callback is given this
        // activity and the count taken from the Intent.
        ConferenceBusiness.getInstance().getMemberList(roomId, new int[]{2}, new MemberCountCallback(this, memberCount));
    }


    @Override
    public void onClick(View v) {
        // Back sends its tracking event and closes the page without forwarding anything.
        if (v.getId() == R.id.conference_confirm_back) {
            UserTrack.trackEvent("a2ox2.loading.hangup.click", "doctormeeting", null);
            finish();
        } else if (v.getId() == R.id.ah_conference_mic) {
            // The flag and the image are flipped together. The tracked option is "2" when the mic
            // is now muted and "1" when it is unmuted.
            if(micMuted) {
                micButton.setBackgroundResource(R.drawable.ah_conference_confirm_mic_unmute);
                micMuted = false;
            } else {
                micButton.setBackgroundResource(R.drawable.ah_conference_confirm_mic_mute);
                micMuted = true;
            }
            if (trackParams == null)
                trackParams = new HashMap<>();
            trackParams.put("option", micMuted? "2":"1");
            UserTrack.trackEvent("a2ox2.loading.microphone.switch", "doctormeeting", trackParams);

        } else if (v.getId() == R.id.ah_conference_camera) {
            // Same toggle as the mic: "2" is tracked when the camera is now muted and "1" when it
            // is unmuted.
            if(cameraMuted) {
                cameraButton.setBackgroundResource(R.drawable.ah_conference_confirm_camera_unmute);
                cameraMuted = false;
            } else {
                cameraButton.setBackgroundResource(R.drawable.ah_conference_confirm_camera_mute);
                cameraMuted = true;
            }
            if (trackParams == null)
                trackParams = new HashMap<>();
            trackParams.put("option", cameraMuted? "2":"1");
            UserTrack.trackEvent("a2ox2.loading.camera.switch", "doctormeeting", trackParams);

        } else if (v.getId() == R.id.conference_join_room) {
            // 进入房间
            if (roomId == null || TextUtils.isEmpty(roomId) || passport == null || TextUtils.isEmpty(passport)) {
                return;
            }
            // The receiving page has to read these exact keys, including the camera flag stored
            // under "isCameraMeted".
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putString("passport", passport);
            bundle.putString("title", meetingTitle);
            bundle.putBoolean("isMicMuted", micMuted);
            bundle.putBoolean("isCameraMeted", cameraMuted);
            UserTrack.trackEvent("a2ox2.loading.enter.click", "doctormeeting", null);
            PageJumpUtil.jumpToActivity(getActivity(), AHMeetingActivity.class.getName(), bundle);
            // Finishing right after the jump keeps this confirmation page off the back stack.
            finish();
        }

    }

    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> ut = new HashMap<>();
        // An empty source adds nothing, so the returned map may be empty.
        if (!TextUtils.isEmpty(source)) {
            ut.put("source", source);
        }
        return ut;
    }

    /**
     * Returns the same event category string that every trackEvent call on this page uses.
     */
    @Override
    public String getEvct() {
        return "doctormeeting";
    }

    @Override
    public String getspm() {
        return "a2ox2.loading.0.0";
    }
}
