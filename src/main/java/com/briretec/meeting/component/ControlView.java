/*
 * Draws the in-meeting control overlay with a top and a bottom bar. The bars hold buttons for
 * switching camera, speaker, minimize, mute, camera, leave, invite and more, plus title and time
 * labels. Taps are routed to a ControlViewListener, and most are logged with UserTrack. The layout
 * is not inflated in the constructor: refreshViews inflates it on setState or on a configuration
 * change. So setState must run before setRoomCode, setRoomTime, setSpeaker, showBars or hideBars
 * touch the child views. Mute and camera state live in fields that refreshViews reapplies after
 * each inflation, and the mute flag is static, so every instance shares it.
 */
package com.briretec.meeting.component;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.briretec.client.meeting.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.meeting.utils.FastClickUtil;

import java.util.HashMap;
import java.util.Map;

public class ControlView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout topBar;
    private ImageView switchCameraButton;
    private TextView titleView;
    private TextView timeView;
    private TextView leaveButton;
    private ImageView scaleButton;

    private LinearLayout bottomBar;
    private TextView muteButton;
    private AppCompatTextView cameraButton;
    private TextView inviteButton;
    private TextView moreButton;

    private ControlViewListener controlListener;

    /**
     * Changed only by showBars and hideBars, and read back through isBarsVisible.
     */
    private boolean barsVisible = true;

    /**
     * Static, so the mute state outlives this view and is the same for all instances; onClick and
     * updateMuteView both write it.
     */
    private static boolean isMuted;
    private boolean cameraOn = true;
    private boolean landscape = true;
    private ImageView speakerButton;

    /**
     * Reused by the mute and camera events, whose "option" key is overwritten on each tap.
     */
    Map<String, String> analyticsParams = new HashMap<>();
    /**
     * hideBars removes any pending run of this task from the view's message queue.
     */
    private final  Runnable autoHideTask = new ControlViewHideTask(this);

    /**
     * Kept for the LayoutInflater call in refreshViews.
     */
    private Context context;

    /**
     * Every call from onClick is guarded by a null check. With no listener set, taps only change
     * this view's state and log events.
     */
    public interface ControlViewListener {
        void onSwitchCamera();

        void onSpeakerClick();

        void onMuteChanged(boolean muted);

        void onCameraChanged(boolean cameraOn);

        /**
         *  更多按钮
         */
        void onMore();

        /**
         *  最小化按钮
         */
        void onMinimize();

        /**
         *  离开按钮
         */
        void onLeave();

        void onInvite();
    }

    public void setControlListener(ControlViewListener controlListener) {
        this.controlListener = controlListener;
    }

    public boolean isBarsVisible() {
        return this.barsVisible;
    }

    /**
     * Reads the static flag, so it reflects the last change made through any ControlView.
     */
    public boolean isMuted() {
        return isMuted;
    }

    public boolean isCameraOn() {
        return this.cameraOn;
    }

    public ControlView(@NonNull Context context) {
        this(context, null);
    }

    public ControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context; every child view field stays null until refreshViews first runs.
     */
    public ControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        landscape = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        // Rebuilds the whole layout and reapplies mute and camera state. Title and time text set
        // earlier are not restored by this path.
        refreshViews();
    }

    /**
     * Entry point that first builds the layout; e.g. setState(true, false) shows the muted mic and
     * passes true to updateCameraView.
     */
    public void setState(boolean ismute, boolean iscameraon) {
        isMuted = ismute;
        cameraOn = iscameraon;
        refreshViews();
    }

    private void refreshViews() {
        // Clears the previous inflation so repeated calls do not stack one layout inside another.
        removeAllViews();
        View root = LayoutInflater.from(context).inflate(R.layout.rtc_group_control_view, this, true);
        // Inflating with attachToRoot returns this view itself. 0x000000 carries zero alpha, so
        // its background becomes fully transparent.
        root.setBackgroundColor(0x000000);

        switchCameraButton = findViewById(R.id.rtc_conference_switch_camera);
        speakerButton = findViewById(R.id.rtc_conference_speaker);
        titleView = findViewById(R.id.rtc_conference_title);
        timeView = findViewById(R.id.rtc_conference_time);
        scaleButton = findViewById(R.id.rtc_conference_scale);

        muteButton = findViewById(R.id.rtc_conference_mute);
        cameraButton = findViewById(R.id.rtc_conference_camera);
        leaveButton = findViewById(R.id.rtc_conference_leave);
        inviteButton = findViewById(R.id.rtc_conference_invitation);
        moreButton = findViewById(R.id.rtc_conference_more);

        topBar = findViewById(R.id.rtc_conference_top);
        bottomBar = findViewById(R.id.rtc_conference_bottom);
        // Listeners have to be set again after every inflation because the old child views were
        // discarded.
        switchCameraButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        scaleButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        leaveButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // Passes the negation of cameraOn, as onClick does. With cameraOn true, the close icon and
        // the 开启视频 label are shown and switch-camera is made unclickable.
        updateCameraView(!cameraOn);
        updateMuteView(isMuted);
    }

    public void setRoomCode(String roomCode) {
        // For example, a room code of 8821 shows 会议中(8821).
        titleView.setText("会议中(" + roomCode +")");
    }

    public void setRoomTime(String time) {
        timeView.setText(time);
    }

    /**
     * Makes both bars visible before starting the slide-in animations; it does not post
     * autoHideTask.
     */
    public void showBars() {
        barsVisible = true;
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
        Animation aniDown = AnimationUtils.loadAnimation(getContext(), R.anim.ah_slide_in_from_top);
        topBar.startAnimation(aniDown);
        Animation aniTop = AnimationUtils.loadAnimation(getContext(), R.anim.ah_slide_in_from_bottom);
        bottomBar.startAnimation(aniTop);
    }

    public void hideBars() {
        barsVisible = false;
        removeCallbacks(autoHideTask);
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
        Animation aniUp = AnimationUtils.loadAnimation(getContext(), R.anim.ah_slide_out_to_top);
        topBar.startAnimation(aniUp);
        Animation aniBottom = AnimationUtils.loadAnimation(getContext(), R.anim.ah_slide_out_to_bottom);
        bottomBar.startAnimation(aniBottom);
    }

    public void disableCamera() {
        // Shows the closed-camera look without changing cameraOn, then blocks taps and dims the
        // icon to alpha 127, about half of 255.
        updateCameraView(false);
        cameraButton.setClickable(false);
        setCompoundDrawablesAlpha(cameraButton, 127);
    }

    public void enableCamera() {
        // Redraws only when cameraOn is false, passing true; clickability and full alpha are
        // restored in every case.
        if (!cameraOn) {
            updateCameraView(true);
        }
        cameraButton.setClickable(true);
        setCompoundDrawablesAlpha(cameraButton, 255);
    }


    /**
     * getCompoundDrawables returns four slots (left, top, right, bottom). Empty slots are null and
     * skipped, and updateCameraView fills only the top one.
     */
    private void setCompoundDrawablesAlpha(TextView textView, int alpha) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setAlpha(alpha);// 0-255
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rtc_conference_switch_camera) {
            UserTrack.trackEvent("a2ox2.meeting.topbar.camera", "doctormeeting", null);
            if (controlListener != null) {
                controlListener.onSwitchCamera();
            }
        }  else if (id == R.id.rtc_conference_speaker) {
            if (controlListener != null) {
                controlListener.onSpeakerClick();
            }
        } else if (id == R.id.rtc_conference_time) {
            if (controlListener != null) {
                return;
            }
        } else if (id == R.id.rtc_conference_leave) {
            if (controlListener != null) {
                controlListener.onLeave();
            }
        } else if (id == R.id.rtc_conference_mute) {
            // Toggles the shared flag first, so the analytics option, the icon and the listener
            // all see the new value: option 2 after muting, 1 after unmuting.
            isMuted = !isMuted;
            if (analyticsParams == null) {
                analyticsParams = new HashMap<>();
            }
            analyticsParams.put("option", isMuted ? "2" : "1");
            UserTrack.trackEvent("a2ox2.meeting.bottombar.microphoneswitch", "doctormeeting", analyticsParams);
            updateMuteView(isMuted);
            if (controlListener != null) {
                controlListener.onMuteChanged(isMuted);
            }
        } else if (id == R.id.rtc_conference_camera) {
            // Same pattern as mute: option 2 when the camera is now on, 1 when off, and
            // updateCameraView again receives the negation.
            cameraOn = !cameraOn;
            if (analyticsParams == null) {
                analyticsParams = new HashMap<>();
            }
            analyticsParams.put("option", cameraOn ? "2" : "1");
            UserTrack.trackEvent("a2ox2.meeting.bottombar.cameraswitch", "doctormeeting", analyticsParams);
            updateCameraView(!cameraOn);
            if (controlListener != null) {
                controlListener.onCameraChanged(cameraOn);
            }
        } else if (id == R.id.rtc_conference_invitation) {
            // 执行快速点击忽略
            if (FastClickUtil.isFastClick()) {
                MessageUtils.showToast(getContext(), "请不要快速点击");
                return;
            }

            // Reached only when FastClickUtil did not report a fast click; otherwise a toast is
            // shown and the tap goes no further.
            if (controlListener != null) {
                controlListener.onInvite();
            }
        } else if (id == R.id.rtc_conference_more) {
            UserTrack.trackEvent("a2ox2.meeting.bottombar.plug", "doctormeeting", null);
            if (controlListener != null) {
                controlListener.onMore();
            }
        } else if (id == R.id.rtc_conference_scale) {
            // The event is logged on every tap. Because of &&, isFastClick is evaluated only when
            // a listener is set, and onMinimize fires only if it returns false.
            UserTrack.trackEvent("a2ox2.meeting.topbar.min", "doctormeeting", null);
            if (controlListener != null && !FastClickUtil.isFastClick()) {
                controlListener.onMinimize();
            }
        }
    }

    public void updateCameraView(boolean open) {
        if (open) {
            // setCompoundDrawables draws with the drawable's own bounds, so these are set to its
            // minimum size first; without them the icon would have zero size.
            Drawable global_camera_on = getResources().getDrawable(R.drawable.ah_conference_camera_open);
            global_camera_on.setBounds(0, 0, global_camera_on.getMinimumWidth(), global_camera_on.getMinimumHeight());
            cameraButton.setCompoundDrawables(null, global_camera_on,null,null);
            cameraButton.setText("关闭视频");
            // Switch-camera follows the same state: its active image and clickability come only
            // with this branch.
            switchCameraButton.setImageResource(R.drawable.ah_conference_switch_camera_able);
            switchCameraButton.setClickable(true);
        } else {
            Drawable global_camera_off = getResources().getDrawable(R.drawable.ah_conference_camera_close);
            global_camera_off.setBounds(0, 0, global_camera_off.getMinimumWidth(), global_camera_off.getMinimumHeight());
            cameraButton.setCompoundDrawables(null, global_camera_off,null,null);
            cameraButton.setText("开启视频");
            switchCameraButton.setImageResource(R.drawable.ah_conference_switch_camera_disable);
            switchCameraButton.setClickable(false);
        }
    }

    public void setSpeaker(boolean isSpeakerOn) {
        if (isSpeakerOn) {
            // true selects the ah_conference_speaker_mute background and false the unmute one;
            // speakerButton exists only after refreshViews.
            speakerButton.setBackgroundResource(R.drawable.ah_conference_speaker_mute);
        } else {
            speakerButton.setBackgroundResource(R.drawable.ah_conference_speaker_unmute);
        }

    }

    /**
     * Besides the icon and label, this writes the static isMuted. A direct call therefore changes
     * what isMuted() returns and what the next mute tap toggles from.
     */
    public void updateMuteView(boolean isMute) {
        if (isMute) {
            Drawable global_mute = getResources().getDrawable(R.drawable.ah_conference_mic_mute3x);
            global_mute.setBounds(0, 0, global_mute.getMinimumWidth(), global_mute.getMinimumHeight());
            muteButton.setCompoundDrawables(null, global_mute,null,null);
            muteButton.setText("取消静音");
            isMuted = true;
        } else {
            Drawable global_mute = getResources().getDrawable(R.drawable.ah_conference_mic_unmute3x);
            global_mute.setBounds(0, 0, global_mute.getMinimumWidth(), global_mute.getMinimumHeight());
            muteButton.setCompoundDrawables(null, global_mute,null,null);
            muteButton.setText("静音");
            isMuted = false;
        }
    }

}
