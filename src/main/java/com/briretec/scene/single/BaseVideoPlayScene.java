/*
 * Full-screen single-video scene base. The constructor sets up the layers, gets the view model
 * from the subclass, registers a network listener, and adds two bottom corner stacks and a player
 * view that starts when clicked. Lifecycle calls are passed to the player: resume resumes its
 * manager, pause requests a pause, and destroy removes the network listener and then releases the
 * player. Components registered for the bottom-left or bottom-right layer are also added to the
 * matching stack.
 */
package com.briretec.scene.single;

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
import com.briretec.client.video.R;
import com.briretec.player.ui.vm.ViewModelVideoView;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

public abstract class BaseVideoPlayScene<VIDEO_INFO, VM extends BaseVideoPlayViewModel<VIDEO_INFO>> extends AHBaseScene {

    protected VM viewModel;
    protected AHBaseActivity activity;
    private ViewModelVideoView videoView;
    protected LinearLayout bottomLeftLayout;
    protected LinearLayout bottomRightLayout;

    public BaseVideoPlayScene(AHBaseActivity activity) {
        // initLayer runs before the layout steps below, which add views to layer1 and
        // layer2Content1.
        initLayer();
        this.activity = activity;
        // createViewModel is a subclass method called from this constructor, so it runs before the
        // subclass's own field initializers.
        viewModel = createViewModel();
        //网络监听
        NetStateChangeReceiver.register(GlobalConfig.getApplication());
        // netStateListener is set by a field initializer, which Java runs before this constructor
        // body, so it is already non-null here.
        NetStateChangeReceiver.addListener(netStateListener);
        initBottomLayouts();
        initVideoView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from removing the listener or unregistering is only logged, so the
            // player release below still runs.
            NetStateChangeReceiver.removeListener(netStateListener);
            NetStateChangeReceiver.unregister(GlobalConfig.getApplication());
        } catch (Exception e) {
            LogFacade.error(TAG, "unRegisterReceiver error:" + e.getMessage());
        }
        videoView.releaseWithPlayer(true);
    }

    @Override
    public void onResume() {
        videoView.getVideoManager().resume();
    }

    @Override
    public void onPause() {
        videoView.onPauseRequested();
    }

    protected abstract VM createViewModel();

    /**
     * The listener keeps this scene so that it can reach the scene's activity when it shows
     * toasts.
     */
    private NetStateChangeReceiver.NetworkListener2 netStateListener = new SceneNetworkListener(this);

    private void initVideoView() {
        videoView = new ViewModelVideoView(activity);
        videoView.getConfig().setShowControls(true);
        videoView.bindViewModel(activity);
        videoView.setBackgroundColor(activity.getResources().getColor(R.color.color_111111));
        videoView.setOnClickListener(view -> onVideoClicked(view));
        // A value of -1 means MATCH_PARENT for both width and height, so the player fills layer1.
        layer1.addView(videoView, new FrameLayout.LayoutParams(-1, -1));
    }

    private void onVideoClicked(View view) {
        videoView.startLogic();
    }

    protected void initBottomLayouts() {
        bottomLeftLayout = new LinearLayout(activity);
        FrameLayout.LayoutParams leftLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        leftLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        // The margin is converted to pixels; on a density-2.0 screen, 56 dp becomes 112 px.
        leftLayoutParams.rightMargin = dpToPx(56);
        bottomLeftLayout.setLayoutParams(leftLayoutParams);
        bottomLeftLayout.setOrientation(LinearLayout.VERTICAL);
        // Both stacks share layer2Content1. Gravity pins them to the bottom-start and bottom-end
        // corners, and vertical orientation stacks added components from top to bottom.
        layer2Content1.addView(bottomLeftLayout);

        bottomRightLayout = new LinearLayout(activity);
        FrameLayout.LayoutParams rightLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rightLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        bottomRightLayout.setLayoutParams(rightLayoutParams);
        bottomRightLayout.setOrientation(LinearLayout.VERTICAL);
        layer2Content1.addView(bottomRightLayout);
    }

    @Override
    public void registerComponent(IAHBaseScene.LayerEnum layerEnum, AHSceneComponent component) {
        // The base class registers the component first. Only the two bottom corner layers also add
        // its view to a stack; any other layer adds nothing here.
        super.registerComponent(layerEnum, component);
        switch (layerEnum) {
            case LAYER2_CONTENT1_BOTTOM_LEFT:
                // This relies on initBottomLayouts having run, which the constructor ensures.
                bottomLeftLayout.addView(component.getView());
                break;
            case LAYER2_CONTENT1_BOTTOM_RIGHT:
                bottomRightLayout.addView(component.getView());
                break;
            default:
                break;
        }

    }

    private int dpToPx(int dp) {
        // applyDimension returns a float, and the cast drops the fraction. For example, 56 dp at
        // density 2.625 gives 147 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }


}
