/*
 * Touch handler for a hold-to-talk button. Pressing starts recording, and dragging switches the
 * recording view between send and cancel states. Releasing inside the button stops and keeps the
 * recording; releasing outside stops it, marks it canceled and clears it. isTouchStart links a
 * press to its later move and release events, so gestures refused during an active call are
 * ignored. Each method first forwards to the static IpChange hook when it is set.
 */
package com.briretec.consult.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.audio.AudioMessagePlayer;
import com.briretec.consult.audio.SendAudioRecordHelper;
import com.briretec.manager.R;
import com.briretec.rtc.BrireTecRtcSDK;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.AHLog;

public class AudioRecordButtonOnTouchListener implements View.OnTouchListener {
    public static transient IpChange $ipChange;

    /**
     * Set true by an accepted ACTION_DOWN and false when an active call refuses one; a release
     * does not clear it.
     */
    private boolean isTouchStart;

    private Context context;
    private SendAudioRecordHelper sendAudioRecordHelper;
    private TextView radioTextView;
    private VoiceRecordingView voiceRecordingView;

    public AudioRecordButtonOnTouchListener(Context context, SendAudioRecordHelper sendAudioRecordHelper,
            TextView textView, VoiceRecordingView voiceRecordingView) {
        this.context = context;
        this.sendAudioRecordHelper = sendAudioRecordHelper;
        this.radioTextView = textView;
        this.voiceRecordingView = voiceRecordingView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
        // Events that reach the end of the method are reported as consumed.
        boolean ret = true;
        AHLog.Logd("AudioRecordButtonOnTouchListener", "event:" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (BrireTecRtcSDK.isInCall()) {
                MessageUtils.showToast("正在语音通话，请稍后再试");
                isTouchStart = false;
                return false;
            }
            else {
                // The context must be a BaseActivity, or this cast throws ClassCastException.
                UTUtils.viewClick((BaseActivity) context, "input_audio_record_clk", null, null, null);
                // Stops any audio message that is playing before recording starts.
                AudioMessagePlayer.getInstance().stop();
                radioTextView.setBackgroundResource(R.drawable.ah_input_bar_pressed);
                isTouchStart = true;
                sendAudioRecordHelper.startRecord();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            radioTextView.setBackgroundResource(R.drawable.ah_input_bar_normal);

            // The background is reset before these checks so that the button looks normal again
            // even when the release is ignored.
            if (!sendAudioRecordHelper.isRecording()) {
                return false;
            }

            if (!isTouchStart) {
                return false;
            }

            radioTextView.setText(R.string.ah_consult_record_hold_say);
            voiceRecordingView.showStopRecord();
            // Raw coordinates are screen-based, which matches the getLocationOnScreen bounds used
            // in isTouchPointInView.
            if(isTouchPointInView(radioTextView,(int)event.getRawX(), (int) event.getRawY())){
                if(null != sendAudioRecordHelper){
                    AHLog.Logd("AudioRecordButtonOnTouchListener", "录音结束");
                    sendAudioRecordHelper.setCanceled(false);
                    sendAudioRecordHelper.stopRecord();
                }
            } else {
                if (null != sendAudioRecordHelper) {
                    AHLog.Logd("AudioRecordButtonOnTouchListener", "取消发送");
                    voiceRecordingView.showRecordCancel();
                    // The recording is marked canceled before stopRecord, and clearRecord then
                    // discards what was captured.
                    sendAudioRecordHelper.setCanceled(true);
                    sendAudioRecordHelper.stopRecord();
                    sendAudioRecordHelper.clearRecord();
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if(isTouchStart == false){
                return false;
            }
            // On every move the view switches between recording and cancel states, depending on
            // whether the finger is still over the button.
            if (isTouchPointInView(radioTextView,(int)event.getRawX(), (int) event.getRawY())) {
                voiceRecordingView.showRecording();
            } else {
                voiceRecordingView.showRecordCancel();
            }
        }
        return ret;
    }

    private boolean isTouchPointInView(View view, int rawX, int rawY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (boolean) ipChange.ipc$dispatch("isTouchPointInView.(Landroid/view/View;II)Z", new Object[]{this, view, new Integer(rawX), new Integer(rawY)});
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            // Bounds are inclusive on all edges and use the measured size. A button at (100,200)
            // sized 300x80 accepts x from 100 to 400 and y from 200 to 280.
            if (rawY >= top
                    && rawY <= bottom
                    && rawX >= left
                    && rawX <= right) {
                return true;
            }
        }
        return false;
    }
}
