/*
 * Connects a TitleBarView to a PlaybackScene. onAccept pauses playback and opens the doctor's home
 * page, and onReject may send a follow request through the scene and always tracks the click.
 * setLiveInfo supplies the doctor id and binds the info to the panel. consultPanel is
 * package-visible so that DoctorFollowListener can update its follow button.
 */
package com.briretec.live.consult.component;

import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.livebase.bean.AHLiveInfo;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ConfigFlag;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.live.consult.metting.TopicListener;
import com.briretec.live.consult.metting.bar.TitleBarView;
import com.briretec.live.scene.base.PlaybackScene;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class PlaybackTitleBarComponent implements LiveComponent, TopicListener {
    /**
     * Read from the host's extraInfo under the key doctorId; null until setLiveInfo finds one.
     */
    private String doctorId;
    private PlaybackScene scene;
    TitleBarView consultPanel;

    public PlaybackTitleBarComponent(TitleBarView consultPanel, PlaybackScene scene) {
        this.consultPanel = consultPanel;
        this.scene = scene;
        this.consultPanel.setListener(this);
    }

    @Override
    public void release() {}

    @Override
    public void onAccept() {
        // Tracked before the null check, so the click is recorded even when there is no scene.
        LiveTracker.getInstance().trackClick((BaseActivity) this.consultPanel.getActivity(), "doctor_info", "doctorhome", null);
        if (this.scene == null) {
            return;
        } else {
            // Pausing first stops playback from continuing behind the page being opened.
            this.scene.pausePlayer();
            this.openDoctorHome();
        }
    }

    @Override
    public void onReject() {
        // Follows only when the ConfigFlag service reports enabled; the tracking below runs in
        // either case.
        if(ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled()) {
            this.followLiveRoom();
        } else {
            ServiceRegistry.getInstance().get(ConfigFlag.class);
            new DoctorFollowLoginCallback(this);
        }

        Map params = new HashMap();
        params.put("domain", "AHMEDIA");
        params.put("bizDomain", "advisory_live");
        params.put("action", "live_follow");
        // These ids come from the tracker's common parameters, not from this component's live
        // info.
        params.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
        params.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));

        LiveTracker.getInstance().trackClick((BaseActivity)this.consultPanel.getActivity(), "doctor_info", "doctor_focus", params);
    }

    private void followLiveRoom() {
        // The scene reports the result to DoctorFollowListener, which shows a toast on failure.
        this.scene.followStreamer(new DoctorFollowListener(this));
    }

    private void openDoctorHome() {
        // Only doctorId is filled in; String.format writes each null argument as the text null.
        String url = String.format("/flutter/doctor/home?doctorId=%s&doctorInfoStr=%s&recoId=%s&channelCode=%s", this.doctorId, null, null, null);
        PageJumpUtil.jumpToActivity(this.consultPanel.getActivity(), url);
    }

    public void setLiveInfo(@NonNull AHLiveInfo liveInfo) {
        // Missing host data keeps the previous doctorId, but the panel is still bound.
        if (liveInfo != null && liveInfo.liveFixedProperties != null && liveInfo.liveFixedProperties.hostInfo != null && liveInfo.liveFixedProperties.hostInfo.extraInfo != null) {
            this.doctorId = liveInfo.liveFixedProperties.hostInfo.extraInfo.get("doctorId");
        }
        consultPanel.bindLiveInfo(liveInfo);
    }

    @Override
    public View getView() {
        return this.consultPanel.getContentView();
    }

    @Override
    public void onSceneAttached(AHLiveScene scene) {

    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState newState) {

    }

    @Override
    public void onSceneDetached(AHLiveScene scene) {

    }
}
