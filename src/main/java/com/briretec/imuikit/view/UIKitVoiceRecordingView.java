/*
 * A recording overlay that switches between send, cancel, error and countdown displays while a
 * voice message is recorded. Each show method returns early if the view is already in that state.
 * Otherwise it toggles the wave view, time text, tip icon and tip text and starts or stops the
 * wave animation. recordSeconds holds the remaining seconds passed to showCountdown, and once that
 * is 10 or less the send state is drawn as a countdown instead of the wave. reset returns to the
 * idle state with no remaining time known, so the next show call repaints.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.briretec.client.ui.R;
import com.briretec.client.uitils.FontLoader;

public class UIKitVoiceRecordingView extends LinearLayout {

    /**
     * IDLE_STATE matches none of the displayed states, so after reset the early-return checks let
     * any show call take effect.
     */
    private static final int IDLE_STATE = -1;
    private static final int SEND_STATE = 0;
    private static final int CANCEL_STATE = 1;
    private static final int ERROR_STATE = 2;

    private UIKitVoiceWaveView waveView;
    private TextView timeText;
    private ImageView tipIcon;
    private TextView tipText;
    private int state = IDLE_STATE;
    // 录音剩余秒数
    private int recordSeconds = Integer.MAX_VALUE;

    public UIKitVoiceRecordingView(Context context) {
        super(context);
        initView(context);
    }

    public UIKitVoiceRecordingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UIKitVoiceRecordingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ah_im_uikit_voice_recording_view, this);
        waveView = findViewById(R.id.im_uikit_voice_record_center_time_wave_view);
        timeText = findViewById(R.id.im_uikit_voice_record_center_time);
        tipIcon = findViewById(R.id.im_uikit_voice_record_center_tip_iv);
        tipText = findViewById(R.id.im_uikit_voice_record_center_tip_tv);
    }

    /**
     * 显示正常发送状态
     */
    public void showSendState() {
        if (state == SEND_STATE) {
            return;
        }
        // State is set before showCountdown because that method only draws while state is already
        // SEND_STATE. With recordSeconds 7, reversing the two steps would draw nothing.
        if (recordSeconds <= 10) {
            // 显示倒数形式
            state = SEND_STATE;
            showCountdown(recordSeconds);
        } else {
            state = SEND_STATE;
            waveView.setVisibility(VISIBLE);
            timeText.setVisibility(GONE);
            tipIcon.setVisibility(GONE);
            tipText.setText("松开发送，上滑取消");
            tipText.setTextColor(Color.WHITE);
            waveView.start();
        }
    }

    /**
     * 显示错误状态
     * @param errorText 错误信息
     */
    public void showError(String errorText) {
        if (state == ERROR_STATE) {
            return;
        }
        state = ERROR_STATE;
        waveView.setVisibility(GONE);
        timeText.setVisibility(GONE);
        tipIcon.setVisibility(VISIBLE);
        tipText.setText(errorText);
        tipText.setTextColor(Color.WHITE);
        tipIcon.setImageResource(R.drawable.ah_im_uikit_icon_audio_record_error);
        // The wave is stopped as well as hidden, so its scroll task no longer runs behind the
        // error message.
        waveView.stop();
    }

    /**
     * 显示取消状态
     */
    public void showCancelState() {
        if (state == CANCEL_STATE) {
            return;
        }
        state = CANCEL_STATE;
        waveView.setVisibility(GONE);
        timeText.setVisibility(GONE);
        tipIcon.setVisibility(VISIBLE);
        tipText.setText("松开手指，取消发送");
        tipText.setTextColor(Color.parseColor("#FFFFAA00"));
        waveView.stop();
        tipIcon.setImageResource(R.drawable.ah_im_uikit_icon_audio_record_cancel);
    }

    public void stopWave() {
        waveView.stop();
    }

    /**
     * 倒数提示
     * @param second 剩余秒数
     */
    public void showCountdown(int second) {
        // The count is stored even when nothing is drawn, so a later showSendState can go straight
        // to the countdown.
        recordSeconds = second;
        // Drawing happens only while visible, in the send state and at 10 seconds or less. In the
        // cancel or error state the count is only remembered.
        if (getVisibility() == View.VISIBLE && state == SEND_STATE && second <= 10) {
            state = SEND_STATE;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // For second = 5 this builds 5” followed by 后. Only on Android P and later is the
            // number enlarged to 30dp and set in the bold font.
            SpannableString secondString = new SpannableString(second + "”");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                secondString.setSpan(new AbsoluteSizeSpan(30, true), 0, secondString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                secondString.setSpan(new TypefaceSpan(FontLoader.getBoldTypeface(getContext())), 0, secondString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(secondString)
                    .append("后");
            waveView.setVisibility(GONE);
            timeText.setVisibility(VISIBLE);
            tipIcon.setVisibility(GONE);
            timeText.setText(builder);
            tipText.setText("将停止录音");
            tipText.setTextColor(Color.WHITE);
        }
    }

    /**
     * Only the two fields change and nothing is redrawn; the next show call repaints the views.
     */
    public void reset() {
        recordSeconds = Integer.MAX_VALUE;
        state = IDLE_STATE;
    }
}
