/*
 * Incoming link-mic call dialog. show logs a calling event, resets the call state and starts a
 * one-second HandlerTimer with CallingTimerRunnable. refreshCountdown turns elapsedSeconds into
 * the seconds left on the later button and dismisses at zero. The later button logs an event and
 * asks for confirmation in a TwoButtonDialog; the accept button logs an event and runs a
 * permission task. The calling flag blocks repeated show calls until dismissal or cancel clears it
 * and stops the timer.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;
import com.briretec.client.livebase.dialog.TwoButtonDialog;
import com.briretec.client.livebase.callback.MutableValueSource;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.rtccore.RtcEngineApi;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.uikit.utils.HandlerTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * @description shows the doctor's incoming link-mic call, with accept and later buttons
 *
 */
public class LiveConsultOnCallingDialogFragment extends LiveBaseDialogFragment implements View.OnClickListener {

    static final String TAG = LiveConsultOnCallingDialogFragment.class.getName();

    /**
     * Set in onAttach from the attaching context and used as the host for the permission task.
     */
    Activity activity;

    /**
     * Call details keyed doctorId, liveId, doctorPic and doctorName. They are read in show,
     * initViews and onClick, so this map must be filled before the dialog is shown.
     */
    Map<String, String> params;

    /**
     * Seconds counted since show; reset to 0 there and read by refreshCountdown.
     */
    int elapsedSeconds = 0;

    /**
     * Reset to false on every show.
     */
    boolean accepted = false;

    /**
     * True from show until dismissal or cancel, and checked at the top of show.
     */
    private boolean calling;

    private View refuseContainer;

    private View acceptContainer;

    private TextView refuseText;

    private JKUrlImageView doctorAvatar;

    private TextView doctorName;

    private HandlerTimer countdownTimer;

    private TextView extraText;

    private TextView statusText;

    RtcEngineApi rtcEngine;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refuse_calling_container) {

            // 稍后
            Map<String, String> properties = new HashMap<>();
            properties.put("logkey", "later");
            properties.put("", "living");
            properties.put("doctor_id", params.get("doctorId"));
            properties.put("user_id", AppInfoHelper.getAppKey());
            properties.put("live_id", params.get("liveId"));
            TrackHelper.trackEvent("living", "later", properties);

            TwoButtonDialog dialog1 = new TwoButtonDialog(getActivity())
                    .setTitle("稍后连麦需要过号重新排队，直到医生下次呼叫，确认要稍后吗？")
                    .setButtonTexts("", "");
            dialog1.setListener(new CallingDialogCallback(this, dialog1));
            dialog1.show();
        } else if (v.getId() == R.id.accept_calling_container) {

            // 接听
            Map<String, String> properties = new HashMap<>();
            properties.put("logkey", "connect");
            properties.put("", "living");
            properties.put("doctor_id", params.get("doctorId"));
            properties.put("user_id", AppInfoHelper.getAppKey());
            properties.put("live_id", params.get("liveId"));
            TrackHelper.trackEvent("living", "connect", properties);
            // The accept path continues only through these runnables: JoinCallingRunnable when
            // permission is granted and PermissionDeniedRunnable when it is denied.
            PermissionHelper.newTask(activity, new String[]{})
                    .setOnGranted(new JoinCallingRunnable(this))
                    .setOnDenied(new PermissionDeniedRunnable(this)).execute();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_consult_oncalling;
    }

    @Override
    public int getTheme() {
        return R.style.Dialog_slide_in_out;
    }

    @Override
    public void initViews(View parentView) {
        refuseContainer = parentView.findViewById(R.id.refuse_calling_container);
        acceptContainer = parentView.findViewById(R.id.accept_calling_container);
        refuseText = parentView.findViewById(R.id.refuse_calling_tv);
        doctorAvatar = parentView.findViewById(R.id.doctor_avatar);
        doctorAvatar.setFastCircleViewFeature();
        doctorName = parentView.findViewById(R.id.doctor_name);


        refuseContainer.setOnClickListener(this); // 稍后
        acceptContainer.setOnClickListener(this); // 接听

        extraText = parentView.findViewById(R.id.on_calling_text_extra);
        statusText = parentView.findViewById(R.id.on_calling_text);
        // Reads params, so params must be set before the view is created.
        doctorAvatar.setImageUrl(params.get("doctorPic"));
        doctorName.setText(params.get("doctorName"));
    }

    @Override
    public void onDialogDismissed() {
        calling = false;
        // countdownTimer is created in show, so this expects show to have run first.
        countdownTimer.cancel();
    }

    @Override
    public void cancel() {
        calling = false;
        countdownTimer.cancel();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Returns before super.show, so a second call while calling is true neither adds the
        // fragment again nor starts another timer.
        if (calling) { return; } // 避免针对未关闭弹框多次触发

        super.show(manager,tag);

        Map<String, String> properties = new HashMap<>();
        properties.put("logkey", "calling");
        properties.put("", "living");
        properties.put("doctor_id", params.get("doctorId"));
        properties.put("user_id", AppInfoHelper.getAppKey());
        properties.put("live_id", params.get("liveId"));
        TrackHelper.trackCustom("alihospital_app.living.calling.0", "living", properties);

        // 比较当前页面的直播间 id，结果未被使用
        if (ActivityStack.getInstance().getTopActivity() instanceof MutableValueSource
                && !TextUtils.isEmpty(params.get("liveId"))) {
            params.get("liveId").equals(((MutableValueSource) ActivityStack.getInstance().getTopActivity()).getValue());
        }
        // Accepted, calling and elapsed time are reset on every show, so each call starts from
        // zero elapsed seconds.
        accepted = false;

        calling = true;
        elapsedSeconds = 0;
        // A new timer with 1000 ms ticks is built on each show; the one from the previous show was
        // cancelled on dismissal or cancel.
        countdownTimer = new HandlerTimer(1000, new CallingTimerRunnable(this));
        countdownTimer.restart();
    }

    final void refreshCountdown() {
        // Skips once the fragment is no longer added, because getResources and dismissal need an
        // attached host.
        if (!isAdded()) {
            return;
        }
        // Counts down from 30. For example, 12 elapsed seconds gives 18 in the later text, and 30
        // or more clamps to 0 and dismisses instead.
        int seconds = Math.max(30 - elapsedSeconds, 0);
        if (seconds != 0) {
            refuseText.setText(String.format(getResources().getString(R.string.live_later_c), seconds));
        } else {
            // Allowing state loss lets the timer dismiss the dialog even after the host has saved
            // its state.
            dismissAllowingStateLoss();
        }
    }
}
