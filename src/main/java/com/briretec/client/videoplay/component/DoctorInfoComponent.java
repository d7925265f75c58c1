/*
 * Shows the video creator's card (avatar, name, title, hospital, level and a follow button) and
 * handles taps on the avatar and the follow area. The constructor subscribes to the shared view
 * model's creatorInfo, so values arrive through CreatorInfoObserver, which calls updateData;
 * updateData then picks the doctor layout or the simple one from extraInfo.isDoctor. getView must
 * have inflated the layout before any update arrives, since the update methods write straight to
 * the child views. A follow tap registers a FollowStateObserver on the collected flag and asks the
 * view model to load; when that flag turns true the button switches to the followed style.
 */
package com.briretec.client.videoplay.component;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.track.UserTrack;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.bean.VideoInfo;
import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

public class DoctorInfoComponent implements View.OnClickListener, ViewComponent<VideoInfo.CreatorInfo> {
    private static final String TAG = "c";
    /**
     * Lazily inflated by getView and cleared by release; the child view fields below are only
     * assigned once it exists.
     */
    private View rootView;
    /**
     * Serves as context for inflation and page jumps and as lifecycle owner for every observer
     * this class registers; release sets it to null.
     */
    protected AHBaseActivity activity;
    private TextView nameView;
    private TextView titleView;
    private TextView hospitalNameView;
    private TextView levelView;
    private JKUrlImageView avatarView;
    private TextView followTextView;
    private FrameLayout followLayout;
    /**
     * 达人详情信息
     */
    protected VideoInfo.CreatorInfo creatorInfo;

    public DoctorInfoComponent(AHBaseActivity activity) {
        this.activity = activity;
        // The view model is scoped to the activity, so every component that looks it up from the
        // same activity shares one instance and its live data.
        AHVideoPlayViewModel viewModel = ViewModelProviders.of(activity).get(AHVideoPlayViewModel.class);
        // Bound to the activity's lifecycle, the observer only receives values while the activity
        // is at least started and is removed when the activity is destroyed.
        viewModel.creatorInfo.observe(activity, new CreatorInfoObserver(this));
    }

    @Override
    public View getView() {
        // Inflates once and caches the child views; later calls return the same root until release
        // clears it.
        if(rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.video_doctor_info_match, null);
            nameView = rootView.findViewById(R.id.tv_doctor_name);
            titleView = rootView.findViewById(R.id.tv_doctor_title);
            hospitalNameView = rootView.findViewById(R.id.tv_hospital_name);
            levelView = rootView.findViewById(R.id.tv_hospital_level);
            avatarView = rootView.findViewById(R.id.iv_avatar);
            // The avatar and the follow area both route to onClick in this class, which switches
            // on the view id.
            avatarView.setOnClickListener(this);
            followTextView = rootView.findViewById(R.id.tv_follow);
            followLayout = rootView.findViewById(R.id.follow_fl);
            followLayout.setOnClickListener(this);
        }
        return rootView;
    }

    public void updateData(VideoInfo.CreatorInfo creatorInfo) {
        // Kept so the avatar and follow handlers can read the doctor and department ids later.
        this.creatorInfo = creatorInfo;
        // Doctors get the full card with follow state; other creators get only name, description
        // and avatar.
        if(creatorInfo.extraInfo.isDoctor) {
            updateDoctorInfo(
                    creatorInfo.nickName,
                    creatorInfo.extraInfo.doctorTitle,
                    creatorInfo.extraInfo.departName,
                    creatorInfo.extraInfo.hospitalName,
                    creatorInfo.extraInfo.hospitalLevelTitle,
                    creatorInfo.extraInfo.pic,
                    creatorInfo.extraInfo.follow
            );
        } else {
            updateSimpleInfo(
                    creatorInfo.nickName,
                    creatorInfo.extraInfo.des,
                    creatorInfo.extraInfo.pic
            );
        }
    }

    @Override
    public void release() {
        // Drops the root view and activity references held by this component.
        rootView = null;
        activity = null;
    }


    /**
     * Called by FollowStateObserver once the collected flag turns true.
     */
    protected void showFollowed() {
        setFollowState(true);
    }

    public void updateSimpleInfo(String nickName, String des, String pic) {
        // The simple layout hides follow, title and level, caps the name at 12 ems and the
        // description at 15 ems.
        followLayout.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        levelView.setVisibility(View.GONE);
        nameView.setMaxEms(12);
        hospitalNameView.setMaxEms(15);
        // A null or empty picture or name leaves whatever the view showed before.
        if(!TextUtils.isEmpty(pic)) {
            avatarView.setImageUrl(pic);
            avatarView.setFastCircleViewFeature();
        }
        if(!TextUtils.isEmpty(nickName)) {
            nameView.setText(nickName);
        }
        // The description is set even when null or empty, which shows an empty line.
        hospitalNameView.setText(des);
    }

    private void updateDoctorInfo(String nickName, String doctorTitle, String departName,
                            String hospitalName, String hospitalLevelTitle,  String pic,
                            boolean follow) {
        if(!TextUtils.isEmpty(pic)) {
            avatarView.setImageUrl(pic);
            avatarView.setFastCircleViewFeature();
        }
        if(!TextUtils.isEmpty(nickName)) {
            nameView.setText(nickName);
        }

        // The title row shows only the department name, and only when both title and department
        // are non-empty; otherwise the previous text stays.
        if(!TextUtils.isEmpty(doctorTitle) && !TextUtils.isEmpty(departName)) {
            titleView.setText(departName);
        }

        if(!TextUtils.isEmpty(hospitalName)) {
            hospitalNameView.setText(hospitalName);
        }
        // With no level text the badge is hidden rather than shown empty.
        if(!TextUtils.isEmpty(hospitalLevelTitle)){
            levelView.setVisibility(View.VISIBLE);
            levelView.setText(hospitalLevelTitle);
        }else{
            levelView.setVisibility(View.GONE);
        }
        setFollowState(follow);
    }

    /**
     * Followed shows the followed label on a gray background; not followed shows the follow label
     * on a green gradient.
     */
    private void setFollowState(boolean isFollowed) {
        if(isFollowed) {
            followTextView.setText("已关注");
            followLayout.setBackgroundResource(R.drawable.video_shape_bg_gray_19);
        } else {
            followTextView.setText("关注");
            followLayout.setBackgroundResource(R.drawable.video_shape_bg_green_gradient_19);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the follow area and the avatar are ignored.
        int id = v.getId();
        if(id == R.id.follow_fl) {
            onFollowClick();
            return;
        }
        if(id == R.id.iv_avatar) {
            onAvatarClick();
        }
    }

    public void onAvatarClick() {
        // Without creator info or a doctorId the tap is only logged; otherwise a tracking event
        // carrying the app key is sent before the doctor home opens.
        if(creatorInfo == null || creatorInfo.extraInfo == null) {
            LogFacade.warn(TAG, "onAvatarClick|creatorInfo is null");
            return;
        }
        String doctorId = creatorInfo.extraInfo.doctorId;
        if(TextUtils.isEmpty(doctorId)) {
            LogFacade.warn(TAG, "onAvatarClick|doctorId is null");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("logkey", "doctorhome");
        map.put("user_id", AppInfoHelper.getAppKey());
        UserTrack.trackEventWithProps("alihospital_app.doctorvideo.doctor_info.doctorhome", "live", map, true);
        openDoctorHome(doctorId);
    }

    /**
     * 关注时点击处理
     */
    public void onFollowClick() {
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
        UserTrack.trackEventWithProps("alihospital_app.doctorvideo.doctor_info.doctor_focus", "live", map, true);
        AHVideoPlayViewModel viewModel = ViewModelProviders.of(activity).get(AHVideoPlayViewModel.class);
        // Each tap adds another FollowStateObserver; the first true value removes all of the
        // activity's observers on collected.
        viewModel.collected.observe(activity, new FollowStateObserver(this, viewModel));
        // The observer is registered before loading so it is in place for the result; a new
        // observer also receives any value collected already holds once the activity is active.
        viewModel.loadCreatorVideos(doctorId, departId);
    }

    private void openDoctorHome(String doctorId) {
        // The three values after the doctor id are formatted from null, so each appears in the
        // route as the literal text null.
        String url = String.format("app://page.example/flutter/doctor/home?doctorId=%s&doctorInfoStr=%s&recoId=%s&channelCode=%s",
                doctorId, null, null, null);
        PageJumpUtil.jumpToActivity(activity, url);
    }
}
