/*
 * Shows a list of related videos for one media id, with a title bar, inside a scene built from
 * registered components. onCreate builds the scene and view model, registers the components, then
 * attaches observers. It then reads the "mediaId" extra and starts loading the video list and the
 * creator info. The observers push the results to the list component and to page tracking.
 * Tracking parameters combine fixed values with the doctor id from the current creator info.
 */
package com.briretec.client.videoplay.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.scene.AHBaseScene;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.track.UserTrack;
import com.briretec.client.videoplay.bean.VideoInfo;
import com.briretec.client.videoplay.component.ShortVideoListComponent;
import com.briretec.client.videoplay.component.TitleBarComponent;
import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

public class RelatedVideosActivity extends AHBaseActivity {
    // 公共视频视图场景
    private AHBaseScene scene;
    private AHVideoPlayViewModel viewModel;

    ShortVideoListComponent relatedVideosComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        VideoPlayActivity.enableImmersiveMode(this);
        // The null checks only matter if onCreate runs twice on one instance. ViewModelProviders
        // returns the same AHVideoPlayViewModel to this activity across configuration changes.
        if (scene == null) {
            scene = new AHBaseScene(2);
        }
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(this).get(AHVideoPlayViewModel.class);
        }
        // Order matters: hideNotLoginView creates relatedVideosComponent, which VideoListObserver
        // dereferences when a list arrives, so the components must exist before showNotLoginView
        // attaches the observers.
        hideNotLoginView();
        showNotLoginView();
        setContentView(scene.getView());

        // Requires the starting intent to carry extras; a missing "mediaId" key falls back to an
        // empty string as the video id.
        viewModel.videoId = getIntent().getExtras().getString("mediaId", "");
        viewModel.loadVideoList(1, null);
        viewModel.loadCreatorInfo();
    }

    private void showNotLoginView() {
        viewModel.videoList.observe(this, new VideoListObserver(this));
        viewModel.creatorInfo.observe(this, new DoctorInfoObserver(this));
    }

    private void hideNotLoginView() {
        relatedVideosComponent = new ShortVideoListComponent(this);
        scene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_CONTENT1, relatedVideosComponent);
        scene.registerComponent(IAHBaseScene.LayerEnum.LAYER2_TOP_TITLE, new TitleBarComponent(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the list observers before release() frees the list component created in
        // hideNotLoginView.
        viewModel.videoList.removeObservers(this);
        relatedVideosComponent.release();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogFacade.warn(TAG, "onRestart");
        if (viewModel != null) {
            // Reloads creator info when the activity comes back from being stopped, so
            // DoctorInfoObserver reports tracking again with the latest doctor id.
            viewModel.loadCreatorInfo();
        }
    }

    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> map = new HashMap<>();
        map.put("ev_ct", "live");
        map.put("user_id", AppInfoHelper.getAppKey());
        // doctor_id is added only once creator info has loaded; before that the map holds just
        // ev_ct and user_id.
        VideoInfo.CreatorInfo doctorInfo = viewModel.creatorInfo.getValue();
        if (doctorInfo != null && doctorInfo.extraInfo != null) {
            map.put("doctor_id", doctorInfo.extraInfo.doctorId);
        }
        return map;
    }

    /**
     * Called from DoctorInfoObserver. Starts from getPageUTParams, overwrites doctor_id with the
     * id just observed, then pushes the merged map to the page tracker.
     */
    final void reportDoctorTracking(String doctorId) {
        Map<String, String> params = getPageUTParams();
        params.put("doctor_id", doctorId);
        UserTrack.updatePageProperties(this, params);
    }

    @Override
    public String getPageName() {
        return "doctorvideo";
    }

    @Override
    public String getspm() {
        return "alihospital_app.doctorvideo.0.0";
    }

}
