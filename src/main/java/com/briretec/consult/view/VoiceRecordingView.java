/*
 * A compound view that inflates the voice recording layout into itself and looks up the recording
 * panel, the tip panel, the wave view, the time text and the tip icon and text. The constructors
 * only set these fields; state starts at -1.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briretec.client.res.R;

public class VoiceRecordingView extends LinearLayout {
    private VoiceWaveView waveView;
    private TextView timeText;
    private ImageView tipIcon;
    private TextView tipText;
    private View tipLayout;
    private View recordingLayout;
    /**
     * Starts at -1, which is not among the values set in this code.
     */
    private int state = -1;

    public VoiceRecordingView(Context context) {
        super(context);
        initViews(context);
    }

    public VoiceRecordingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VoiceRecordingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root with no attach flag attaches the inflated views as children, so
        // the lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.ah_consult_voice_recording_view, this);
        recordingLayout = findViewById(R.id.consult_chat_input_radio_recording_layout);
        tipLayout = findViewById(R.id.consult_chat_voice_record_tip_layout);
        waveView = findViewById(R.id.consult_chat_voice_record_center_time_wave_view);
        timeText = findViewById(R.id.consult_chat_voice_record_center_time);
        tipIcon = findViewById(R.id.consult_chat_voice_record_center_tip_iv);
        tipText = findViewById(R.id.consult_chat_voice_record_center_tip_tv);
    }
}
