/*
 * Call control panel that switches between a ringing row (reject and answer), an in-call row
 * (mute, hang-up and hands-free) and a call-ended message. Each button tap becomes an event code
 * posted through RtcEventPoster. Mute and hands-free taps also change audio on the shared
 * AHRtcEngine instance. They then post an icon update to the tapped view's message queue, passing
 * this view so the updater can read the current flags. The engine reference is obtained during
 * construction, and refresh() re-reads the speaker state from it.
 */
package com.briretec.rtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.rtc.common.RtcEventPoster;
import com.briretec.rtc.engine.AHRtcEngine;
import com.briretec.rtc.support.RtcTracker;
import com.taobao.diandian.util.LogFacade;

public class BrireTecRtcControlView extends FrameLayout implements View.OnClickListener {
    private Context context;

    private LinearLayout ringLayout;
    private LinearLayout inCallLayout;

    private ImageView rejectCall;
    private ImageView answerCall;

    /**
     * Package-private, like muted, handFree and handFreeOn, so other classes in this package can
     * read it.
     */
    ImageView muteCall;
    private ImageView hangUp;
    ImageView handFree;

    private TextView callEndText;

    /**
     * Mute state is tracked only here: it starts false and is never read back from the engine, so
     * refresh() does not resync it.
     */
    boolean muted = false;

    boolean handFreeOn = false;

    private AHRtcEngine rtcEngine;

    public BrireTecRtcControlView(Context context) {
        this(context, null);
    }

    public BrireTecRtcControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrireTecRtcControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        inflate(getContext(), R.layout.ali_health_rtc_control_view, this);

        callEndText = this.findViewById(R.id.call_end_text);
        ringLayout = this.findViewById(R.id.ring_layout);
        inCallLayout = this.findViewById(R.id.in_call_layout);
        rejectCall = this.findViewById(R.id.reject_call);
        rejectCall.setOnClickListener(this);
        answerCall = this.findViewById(R.id.answer_call);
        answerCall.setOnClickListener(this);
        muteCall = this.findViewById(R.id.mute_call);
        muteCall.setOnClickListener(this);
        hangUp = this.findViewById(R.id.hang_up);
        hangUp.setOnClickListener(this);
        handFree = this.findViewById(R.id.hand_free);
        handFree.setOnClickListener(this);

        syncAudioState();
    }

    private void syncAudioState() {
        // Also sets rtcEngine, which onClick relies on; initView calls this, so the field is set
        // before any button can be tapped.
        rtcEngine = AHRtcEngine.getInstance(context.getApplicationContext());
        boolean speakerOn = rtcEngine.isSpeakerOn();
        if (speakerOn) {
            handFreeOn = true;
            handFree.setImageResource(R.drawable.alih_hand_free_is_opened);
        } else {
            handFreeOn = false;
            muteCall.setImageResource(R.drawable.alih_mute_is_closed);
        }
        LogFacade.warn("BrireTecRtcSm", "updateSpeakonState mIsHandFree: " + handFreeOn);
    }

    public void refresh() {
        syncAudioState();
    }

    /**
     * Shows the in-call row instead of the ring row and hides any end message.
     */
    public void setRingingOtherState() {
        setVisibility(VISIBLE);
        ringLayout.setVisibility(GONE);
        callEndText.setVisibility(GONE);
        inCallLayout.setVisibility(VISIBLE);
        callEndText.setVisibility(GONE);
    }

    public void setRingState() {
        setVisibility(VISIBLE);
        ringLayout.setVisibility(VISIBLE);
        callEndText.setVisibility(GONE);
        inCallLayout.setVisibility(GONE);
    }

    public void setCallEndState(String desText) {
        setVisibility(VISIBLE);
        ringLayout.setVisibility(GONE);
        inCallLayout.setVisibility(GONE);
        callEndText.setVisibility(VISIBLE);
        callEndText.setText(desText);
    }

    // 100-104: event codes of the control buttons
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reject_call) {
            RtcEventPoster.postRtcCode(102);
        } else if (id == R.id.answer_call) {
            RtcEventPoster.postRtcCode(103);
        } else if (id == R.id.mute_call) {
            RtcTracker.trackPageView("mute", "Page_Voice_Calls_Mute");
            RtcEventPoster.postRtcCode(100);

            // The engine gets the negated value before the flag flips, so the first tap (muted
            // false) calls setMuted(true).
            rtcEngine.setMuted(!muted);
            muted = !muted;
            muteCall.post(new MuteIconUpdater(this));

        } else if (id == R.id.hang_up) {
            RtcEventPoster.postRtcCode(104);
        } else if (id == R.id.hand_free) {
            RtcTracker.trackPageView("handFree", "Page_Voice_Calls_Hand_Free");
            // Here the flag flips first and the new value goes to the engine, so the first tap
            // with the speaker off turns the speaker on.
            handFreeOn = !handFreeOn;
            rtcEngine.setSpeakerOn(handFreeOn);

            RtcEventPoster.postRtcCode(101);
            handFree.post(new HandFreeIconUpdater(this));
        }
    }
}
