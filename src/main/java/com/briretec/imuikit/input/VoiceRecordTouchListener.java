/*
 * Drives hold-to-talk voice recording from touch events on the hint view. A press reports a click,
 * stops audio playback, shows the pressed background and asks the helper to check permission and
 * start. Moving switches the recording view between send and cancel states depending on whether
 * the finger is inside the hint view. Releasing inside clears auto-send and pauses; releasing
 * outside shows the cancel state, sets auto-send, pauses and releases the helper.
 */
package com.briretec.imuikit.input;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.ui.R;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.imuikit.audio.AudioMessagePlayer;
import com.briretec.imuikit.audio.SendAudioRecordHelper;
import com.briretec.imuikit.view.UIKitVoiceRecordingView;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;

public class VoiceRecordTouchListener implements View.OnTouchListener {
    private TextView hintView;
    private UIKitVoiceRecordingView recordingView;
    private SendAudioRecordHelper inputListener;
    private Context context;
    /**
     * Only ACTION_DOWN assigns this, setting it true; move and release events are not consumed
     * while it is false.
     */
    private boolean recording;

    public VoiceRecordTouchListener(Context context, SendAudioRecordHelper recordHelper, TextView hintView,
                                    UIKitVoiceRecordingView recordingView) {
        this.context = context;
        this.inputListener = recordHelper;
        this.hintView = hintView;
        this.recordingView = recordingView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        LogFacade.info("AudioRecordButtonOnTouchListener", "event:" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Casts the context to BaseActivity, so this listener needs an Activity of that type
            // or the press throws ClassCastException.
            SpmTracker.reportClick((BaseActivity) context, "input_audio_record_clk", null, null, null);
            // Stops any voice message that is playing before capture begins.
            AudioMessagePlayer.getInstance().stopPlayback();
            hintView.setBackgroundResource(R.drawable.ah_input_bar_pressed);
            recording = true;
            inputListener.checkPermissionAndStart();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The normal background is restored before the checks below, so even an unconsumed
            // release clears the pressed look.
            hintView.setBackgroundResource(R.drawable.ah_input_bar_normal);
            // If the helper reports no recording in progress, the release returns false and the
            // remaining steps are skipped.
            if (!inputListener.isRecording()) {
                return false;
            }
            if (!recording) {
                return false;
            }
            // Restores the idle prompt text on the hint view.
            hintView.setText("按住说话");
            if (recordingView != null) {
                recordingView.stopWave();
            }
            //弹起判断是否在按钮内 如果不在内 丢弃录音
            if (isTouchInside(hintView, (int)event.getRawX(), (int)event.getRawY())) {
                if (inputListener != null) {
                    LogFacade.info("AudioRecordButtonOnTouchListener", "录音结束");
                    // Auto-send is cleared before pausing; what pauseRecording then does with the
                    // clip is up to SendAudioRecordHelper.
                    inputListener.setAutoSend(false);
                    inputListener.pauseRecording();
                }
            } else {
                if (inputListener != null) {
                    LogFacade.info("AudioRecordButtonOnTouchListener", "取消发送");
                    if (recordingView != null) {
                        recordingView.showCancelState();
                    }
                    // Here auto-send is set before pausing, and the helper is then released.
                    inputListener.setAutoSend(true);
                    inputListener.pauseRecording();
                    inputListener.release();
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!recording) {
                return false;
            }

            // This branch re-evaluates on every move, so sliding back inside restores the send
            // state.
            if (isTouchInside(hintView, (int)event.getRawX(), (int)event.getRawY())) {
                if (recordingView != null) {
                    recordingView.showSendState();
                }
                inputListener.setAutoSend(false);
            } else {
                if (recordingView != null) {
                    // Unlike the inside branch, auto-send is only set to true when recordingView
                    // is non-null.
                    recordingView.showCancelState();
                    inputListener.setAutoSend(true);
                }
            }
        }
        // Down events, handled moves and handled releases return true, and so does any other
        // action that reaches here.
        return true;
    }

    /**
     * The bounds are inclusive and use measured size. Example: a view at (100,500) with width 200
     * and height 80 contains (300,580) but not (301,580). A null view counts as outside.
     */
    private boolean isTouchInside(View itemView, int x, int y) {
        if (itemView == null) {
            return false;
        }
        int[] xy = {0, 0};
        itemView.getLocationOnScreen(xy);
        int left = xy[0];
        int top = xy[1];
        int right = left + itemView.getMeasuredWidth();
        int bottom = top + itemView.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }
}
