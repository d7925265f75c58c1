/*
 * Builds the bottom control strip for a call with voice, hang-up, camera and switch-camera
 * buttons, each wired to its own listener class that receives this view. initView requires the
 * context to be an AHBaseActivity: it takes LiveConsultViewModel from that activity and observes
 * its diagnose info. toggleCamera drives the RTC engine from the camera button's checked state and
 * updates icons, toasts and the view model's ended flag, so setRtcEngine must be called before the
 * camera is toggled.
 */
package com.briretec.live.consult.metting.bar;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.bean.DiagnoseInfo;
import com.briretec.client.livebase.config.LiveFlags;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.livebase.view.TopImageBtmTextView;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.live.component.LiveViewComponent;
import com.briretec.live.consult.model.LiveConsultViewModel;
import com.briretec.rtccore.RtcEngineApi;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.BaseActivity;

import java.util.Map;

public class BottomSettingsView implements LiveViewComponent {
    private View contentView;

    Context context;
    private final String tag = "AHLiveBottomBarView";

    TopImageBtmTextView changeVoiceView;
    TopImageBtmTextView hangupView;
    TopImageBtmTextView cameraView;
    TopImageBtmTextView switchCameraView;

    private LiveConsultViewModel viewModel;

    /**
     * Null until setRtcEngine is called; toggleCamera dereferences it without a check.
     */
    RtcEngineApi rtcEngine;
    DiagnoseInfo diagnoseInfo;

    public BottomSettingsView(Context context){
        initView(context);
    }

    public void setRtcEngine(RtcEngineApi engine){
        rtcEngine = engine;
    }

    public void initView(Context context){
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.ah_live_fragment_bottom_settings_c, null);
        bindViews();

        // Both casts fail with ClassCastException if the context is not an AHBaseActivity.
        viewModel = ViewModelProviders.of((AHBaseActivity) this.context).get(LiveConsultViewModel.class);
        viewModel.getDiagnoseInfoC().observe((AHBaseActivity) this.context, new DiagnoseInfoObserver(this));
    }

    /**
     * Initial state: voice checked, camera unchecked with the closed icon, switch camera shown as
     * invalid and not flipping, with its checked state taken from the debug flag.
     */
    public void bindViews(){
        changeVoiceView = (TopImageBtmTextView) contentView.findViewById(R.id.ah_live_c_change_voice);
        changeVoiceView.setChecked(true);
        changeVoiceView.setImageResource(R.drawable.ah_live_c_not_changevoice);

        hangupView = (TopImageBtmTextView) contentView.findViewById(R.id.ah_live_c_hangup);
        cameraView = (TopImageBtmTextView) contentView.findViewById(R.id.ah_live_c_set_camera);
        cameraView.setImageResource(R.drawable.ah_live_c_camera_closed);
        cameraView.setChecked(false);

        switchCameraView = (TopImageBtmTextView) contentView.findViewById(R.id.ah_live_c_switch_camera);
        switchCameraView.setImageResource(R.drawable.ah_live_c_switchcamera_invalid);
        switchCameraView.setFliping(false);

        setSwitchCameraChecked(LiveFlags.debugEnabled);

        changeVoiceView.setOnClickListener(new ChangeVoiceClickListener(this));
        hangupView.setOnClickListener(new HangupClickListener(this));
        cameraView.setOnClickListener(new CameraClickListener(this));
        switchCameraView.setOnClickListener(new SwitchCameraClickListener(this));
    }

    /**
     * Works from the camera button's checked state at call time: checked unmutes remote video and
     * passes true to getStreamType, unchecked mutes it and passes false.
     */
    final void toggleCamera(){
        rtcEngine.muteRemoteVideo(!cameraView.isChecked(), null);
        rtcEngine.getStreamType(cameraView.isChecked());

        // Checked marks the live as not ended; unchecked marks it ended after the toast.
        if (cameraView.isChecked()) {
            cameraView.setImageResource(R.drawable.ah_live_c_camera_opened);
            viewModel.setLiveEnded(false);
            Toast toast = Toast.makeText(GlobalConfig.getApplication(), "摄像头已打开", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }else{
            cameraView.setImageResource(R.drawable.ah_live_c_camera_closed);
            Toast toast = Toast.makeText(GlobalConfig.getApplication(), "摄像头已关闭", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            viewModel.setLiveEnded(true);
        }

        // Switch camera is usable only while the camera is on: it gets the active icon and
        // flipping, otherwise the invalid icon without flipping.
        if (cameraView.isChecked()){
            switchCameraView.setImageResource(R.drawable.ah_live_c_switchcamera);
            switchCameraView.setFliping(true);
        }else{
            switchCameraView.setImageResource(R.drawable.ah_live_c_switchcamera_invalid);
            switchCameraView.setFliping(false);
        }
    }

    public void setSwitchCameraChecked(boolean flag){
        // Guarded so a call made before bindViews, while the view is still null, does nothing.
        if (switchCameraView != null){
            switchCameraView.setChecked(flag);
        }
    }

    @NonNull
    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void bindLiveInfo(AHLiveInfo liveInfo) {

    }

    void logEvent(String type){
        // Logged only when the context is a BaseActivity; the common params get user_id from the
        // app key and logKey equal to type, which is also the click name.
        if (context instanceof BaseActivity){
            Map<String, String> param = LiveTracker.getInstance().getCommonParams();
            param.put("user_id", AppInfoHelper.getAppKey());
            param.put("logKey", type);
            LiveTracker.getInstance().trackClick((BaseActivity) context, "answering", type, param);
        }
    }
}
