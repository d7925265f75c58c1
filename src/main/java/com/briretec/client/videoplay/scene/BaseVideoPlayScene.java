/*
 * Base scene that owns one ViewModelVideoView and one view model and turns a video info into
 * playback. The constructor fixes the build order: layers, activity, the subclass's view model,
 * the network listener, the two bottom component columns, then the player view. playVideo stores
 * the info in the view model. loadAndPlay asks the view model for a URL, loads it with the cache
 * and requests playback. onDestroy removes the network registration and releases the player.
 */
package com.briretec.client.videoplay.scene;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.network.NetStateChangeReceiver;
import com.briretec.client.scene.AHBaseScene;
import com.briretec.client.scene.AHSceneComponent;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.player.ViewModelVideoView;
import com.briretec.player.ui.AbsVideoView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

/**
 * 视频播放 Scene 的基类
 * @param <VIDEO_INFO>
 * @param <VM>
 */
public abstract class BaseVideoPlayScene<VIDEO_INFO,VM extends BaseVideoPlayViewModel<VIDEO_INFO>> extends AHBaseScene {

    /**
     * Created by createViewModel during the base constructor, before any subclass field
     * initializers run.
     */
    protected VM viewModel;
    protected AHBaseActivity activity;

    private ViewModelVideoView videoView;

    protected LinearLayout leftLayout;
    protected LinearLayout rightLayout;

    protected abstract VM createViewModel();

    public BaseVideoPlayScene(AHBaseActivity activity) {
        // Runs before initLayers and initPlayer, which add views to layer2Content1 and layer1.
        initLayer();
        // Assigned before createViewModel because subclasses pass activity to
        // ViewModelProviders.of.
        this.activity = activity;
        viewModel = createViewModel();

        // 查看网络注册
        NetStateChangeReceiver.register(GlobalConfig.getApplication());
        // netStateListener comes from a field initializer, so it is already built when this
        // constructor body runs.
        NetStateChangeReceiver.addListener(netStateListener);

        initLayers();

        initPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped so that a failure while unregistering is logged and videoView is still
            // released.
            NetStateChangeReceiver.removeListener(netStateListener);
            NetStateChangeReceiver.unregister(GlobalConfig.getApplication());
        } catch (Exception e) {
            LogFacade.error(TAG, "unRegisterReceiver error:" + e.getMessage());
        }
        // 视频播放器跟随Scene一起销毁
        videoView.releaseWithPlayer(true);
    }

    private void initPlayer() {
        videoView = new ViewModelVideoView(activity);
        videoView.getConfig().setShowControls(true);
        // Binds the activity's SimpleVideoViewModel, which setState needs before it updates any
        // LiveData.
        videoView.bindViewModel(activity);
        videoView.setBackgroundColor(activity.getResources().getColor(R.color.color_111111));
        videoView.setOnClickListener(this::onPlayerClick);

        layer1.addView(videoView,new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

    }

    private void onPlayerClick(View view) {
        videoView.onVideoClicked();
    }

    protected void initLayers(){
        leftLayout = new LinearLayout(activity);

        // -2 is WRAP_CONTENT, so each column sizes itself to the components added to it later.
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(-2, -2);
        lp1.gravity = Gravity.START | Gravity.BOTTOM;
        lp1.rightMargin = dpToPx(56);
        leftLayout.setLayoutParams(lp1);

        leftLayout.setOrientation(LinearLayout.VERTICAL);

        layer2Content1.addView(leftLayout);

        rightLayout = new LinearLayout(activity);

        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(-2, -2);
        lp2.gravity = Gravity.END | Gravity.BOTTOM;
        rightLayout.setLayoutParams(lp2);

        rightLayout.setOrientation(LinearLayout.VERTICAL);

        layer2Content1.addView(rightLayout);
    }

    @Override
    public void registerComponent(IAHBaseScene.LayerEnum layerEnum, AHSceneComponent component) {
        super.registerComponent(layerEnum, component);
        // Only the two bottom layers get extra handling here. Both columns exist once construction
        // ends, so components can be registered at any time after that.
        switch (layerEnum) {
            case LAYER2_CONTENT1_BOTTOM_LEFT:
                leftLayout.addView(component.getView());
                break;
            case LAYER2_CONTENT1_BOTTOM_RIGHT:
                rightLayout.addView(component.getView());
                break;
        }
    }

    public void playVideo(VIDEO_INFO videoInfo) {
        setVideoInfo(videoInfo);
        loadAndPlay();
    }

    public void setVideoInfo(VIDEO_INFO videoInfo) {
        viewModel.videoInfo = videoInfo;
    }

    public void loadAndPlay() {
        // getPlayUrl2 is package-private and abstract, so the URL rule comes from the concrete
        // view model.
        String url = viewModel.getPlayUrl2();

        // A null or empty URL only logs, and the player is neither loaded nor started.
        if (!TextUtils.isEmpty(url)) {
            LogFacade.info(TAG, " ++++ loadUrlAndPlay start  + " + url);
            // Sets up the URL on the view before playback is requested.
            loadUrl(url);
            startPlayer();
        } else {
            LogFacade.info(TAG, "loadUrlAndPlay fail.");
        }
    }

    private void loadUrl(String url) {
        if (videoView != null) {
            videoView.setUpWithCache(url, true, "");
        }
    }

    private void startPlayer() {
        if (videoView != null) {
            videoView.onResumeRequested();
        }
    }

    private int dpToPx(int dp) {
        // Scales by the screen density, so 56 dp at density 2.0 gives 112 px; the cast drops any
        // fraction.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, activity.getResources().getDisplayMetrics());
    }

    public AbsVideoView getPlayerView() {
        return videoView;
    }

    private NetStateChangeReceiver.NetworkListener2 netStateListener = new WifiWarningListener(this);

    @Override
    public void onResume() {
        videoView.getVideoManager().resume();
    }

    @Override
    public void onPause() {
        videoView.onPauseRequested();
    }


}
