/*
 * Drives the title-bar form of the creator card: it builds a LiveTitleBar, binds creator info to
 * it and handles its title and follow callbacks. Unlike DoctorInfoComponent it does not subscribe
 * to live data itself, so creator info only arrives through calls to updateData, and getView must
 * run first because updateData writes to the bar. A title tap opens the doctor home page for
 * doctors, or the related videos screen for other creators using the id set through setMediaId. A
 * follow tap observes the view model's collected flag with a DoctorFocusObserver, which plays the
 * follow animation on success.
 */
package com.briretec.client.videoplay.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.track.UserTrack;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.videoplay.bean.VideoInfo;
import com.briretec.client.videoplay.component.view.LiveTitleBar;
import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

public class DoctorInfoPresenter implements ViewComponent<VideoInfo.CreatorInfo>, LiveTitleBar.TitleBarListener {
    private static final String TAG = "a";

    protected AHBaseActivity activity;
    private LiveTitleBar view;
    protected VideoInfo.CreatorInfo creatorInfo;
    /**
     * Passed to the related videos screen; it stays null until setMediaId is called, and the
     * bundle then carries null.
     */
    private String mediaId;

    public DoctorInfoPresenter(AHBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView() {
        // Creates the bar once and registers this presenter for its title and follow callbacks.
        if(view == null) {
            view = new LiveTitleBar(activity);
            view.setListener(this);
        }
        return view.getView();
    }

    @Override
    public void release() {
        // Drops the bar and activity references held by the presenter.
        view = null;
        activity = null;
    }

    public void updateData(VideoInfo.CreatorInfo creatorInfo) {
        // Null info or extra info is logged and ignored, keeping both the data already bound and
        // the stored creatorInfo.
        if(creatorInfo == null || creatorInfo.extraInfo == null) {
            LogFacade.warn(TAG, "updateData|creatorInfo is null");
            return;
        }
        this.creatorInfo = creatorInfo;
        if(this.creatorInfo.extraInfo.isDoctor) {
            view.bindFullInfo(
                    this.creatorInfo.nickName,
                    this.creatorInfo.extraInfo.doctorTitle,
                    this.creatorInfo.extraInfo.departName,
                    this.creatorInfo.extraInfo.hospitalName,
                    this.creatorInfo.extraInfo.hospitalLevelTitle,
                    this.creatorInfo.extraInfo.pic,
                    this.creatorInfo.extraInfo.follow
            );
        } else {
            view.bindSimpleInfo(
                    this.creatorInfo.nickName,
                    this.creatorInfo.extraInfo.des,
                    this.creatorInfo.extraInfo.pic
            );
        }
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public void onTitleBarClicked() {
        if(creatorInfo == null || creatorInfo.extraInfo == null) {
            LogFacade.warn(TAG, "onAvatarClick|creatorInfo is null");
            return;
        }

        // Only doctors need a doctorId; other creators go to the related videos list without one.
        if(creatorInfo.extraInfo.isDoctor) {
            String doctorId = creatorInfo.extraInfo.doctorId;
            if(TextUtils.isEmpty(doctorId)) {
                LogFacade.warn(TAG, "onAvatarClick|doctorId is null");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("logkey", "doctorhome");
            UserTrack.trackEventWithProps("alihospital_app.videoplay.doctor_info.doctorhome", "live", map, true);
            openDoctorHome(doctorId);
        } else {
            //打开视频列表
            Bundle bundle = new Bundle();
            // The related videos activity is started by class name with the media id in its
            // extras.
            bundle.putString("mediaId", mediaId);
            PageJumpUtil.jumpToActivity(activity, "com.briretec.client.videoplay.activity.RelatedVideosActivity", bundle);
        }
    }

    /**
     * 关注时点击处理
     */
    @Override
    public void onFollowClicked() {
        if(creatorInfo == null || creatorInfo.extraInfo == null) {
            LogFacade.warn(TAG, "onFollowClick|creatorInfo is null");
            return;
        }
        String doctorId = creatorInfo.extraInfo.doctorId;
        String departId = creatorInfo.extraInfo.departId;
        // Both ids are needed for the request, so a missing one stops the tap before any tracking
        // or loading.
        if(TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(departId)) {
            LogFacade.warn(TAG, "onFollowClick|doctorId or departId is null");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("logkey", "doctor_focus");
        UserTrack.trackEventWithProps("alihospital_app.videoplay.doctor_info.doctor_focus", "live", map, true);
        AHVideoPlayViewModel viewModel = ViewModelProviders.of(activity).get(AHVideoPlayViewModel.class);

        // Each tap adds another DoctorFocusObserver; the first true value removes all of the
        // activity's observers on collected.
        viewModel.collected.observe(activity, new DoctorFocusObserver(this, viewModel));

        // Loading after observing puts the observer in place before the result is posted.
        viewModel.loadCreatorVideos(doctorId, departId);
    }

    protected void resetFollowState() {
        // Called by DoctorFocusObserver when collected turns true; relies on the bar created by
        // getView.
        view.showFollowAnimation();
    }

    private void openDoctorHome(String doctorId) {
        // The three values after the doctor id are formatted from null, so each appears in the
        // route as the literal text null.
        String url = String.format("app://page.example/flutter/doctor/home?doctorId=%s&doctorInfoStr=%s&recoId=%s&channelCode=%s",
                doctorId, null, null, null);
        PageJumpUtil.jumpToActivity(activity, url);
    }


}
