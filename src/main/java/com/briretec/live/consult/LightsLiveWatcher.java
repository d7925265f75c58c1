/*
 * Plays a live stream inside a container the caller supplies, with a player component and a
 * loading overlay registered into the scene. attachTo starts watching and puts the scene view into
 * the container. bindLifecycle makes the watcher follow its host activity: resume re-attaches,
 * pause stops watching and destroy tears down. A mute value given to attachTo is applied once,
 * through the scene's media-player init hook. tryStartFloatWindow can hand playback to a floating
 * window, and FloatWindowCallback then finishes the host.
 */
package com.briretec.live.consult;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.livebase.callback.ValueSource;
import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.live.consult.component.a.LightsLiveComponent;
import com.briretec.live.consult.component.a.LoadingViewComponent;
import com.briretec.live.scene.LiveRoomManager;
import com.briretec.live.scene.WatcherScene;
import com.briretec.live.scene.watcher.AHLiveWatcherScene;
import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.util.ActivityResolver;
import com.briretec.player.util.CostTracker;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

public class LightsLiveWatcher extends WatcherScene implements LifecycleObserver {
    static final String LOG_TAG = "LightsLiveWatcher";
    /**
     * Pending mute for the next player config: starts true, and null means nothing is pending.
     */
    private Boolean pendingMute = true;
    /**
     * Last container given to attachTo, reused by resume and by the loading component's retry.
     */
    private ViewGroup container;
    FragmentActivity hostActivity;

    public LightsLiveWatcher(Context context, String liveId,String roomId, boolean showFloat) {
        super(context, liveId,roomId, showFloat);
    }

    @Override
    protected void initComponents(Context context) {
        // Resets the shared view model for this activity so no state is left from an earlier
        // scene.
        if (context instanceof FragmentActivity) {
            ViewModelProviders.of((FragmentActivity) context).get(AHLiveViewModel.class).reset();
        }
        // Unguarded cast: the context must be a FragmentActivity.
        playerComponent = new LightsLiveComponent((FragmentActivity) context);
        registerComponent(IAHBaseScene.LayerEnum.LAYER1, playerComponent);
        videoView = playerComponent.getVideoView();

        // Retry from the loading view re-attaches to the last container without changing the mute
        // state.
        LoadingViewComponent loadingViewComponent = new LoadingViewComponent(context, () -> {
            reattachView();
        });
        loadingViewComponent.setContainer(((LightsLiveComponent) playerComponent).getContainer());
        registerComponent(IAHBaseScene.LayerEnum.NOT_IN_SCENE_LAYER, loadingViewComponent);
    }

    private void reattachView() {
        attachTo(container, null);
    }

    @Override
    protected AHLiveWatcherScene initScene() {
        AHLiveWatcherScene scene = super.initScene();
        scene.setMediaPlayerInit((config) -> {
            return applyPendingMute(config);
        });
        return scene;
    }

    // applies the pending flag to the first player config only, then clears it
    private PlayerConfig2 applyPendingMute(PlayerConfig2 config2) {
        // Example: attachTo(c, false) sets false, the next config is muted false, and later
        // configs stay untouched until a new non-null value arrives.
        if (null != pendingMute) {
            config2.setMuted(pendingMute);
            pendingMute = null;
        }
        return config2;
    }

    @Override
    public void watch() {


        CostTracker.markPreTime();
        // A running float window is stopped first, so only one player watches the stream.
        if (LiveRoomManager.getInstance().isFloatShowing()) {
            LiveRoomManager.getInstance().stopFloatWindow();
        }
        super.watch();
    }

    public void attachTo(@Nullable ViewGroup containerView, @Nullable Boolean mute) {
        // A null container returns early, so a resume before any attach does nothing.
        if(containerView ==null){
            return ;
        }
        // Stored before watch() so a player config built during it can pick the value up.
        pendingMute = mute;
        watch();
        container = containerView;
        try {
            View view = getView();
            // A result of -1 means the view is not yet a child of this container.
            if (containerView.indexOfChild(view) == -1) {
                // An Android view can have only one parent, so it is removed from any old one
                // first.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Full width and a fixed height of 230dp.
                containerView.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ActivityResolver.dpToPx(230.0F)));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void attachTo(@Nullable ViewGroup containerView, boolean mute) {
        // Boxes the primitive, so a mute value is always pending.
        attachTo(containerView, Boolean.valueOf(mute));
    }

    public void setMuted(boolean mute) {
        AHLiveWatcherScene scene = getScene();
        if (scene != null) {
            scene.setMutePlay(mute);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        ((LightsLiveComponent) playerComponent).setClickAreaListener(clickListener);
    }

    public void removeClickListener(View.OnClickListener clickListener) {
        ((LightsLiveComponent) playerComponent).setViewClickListener(clickListener);
    }

    public void bindLifecycle(FragmentActivity context) {
        hostActivity = context;
        context.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(@NonNull LifecycleOwner owner) {
        // Re-attaches only when the host is the top activity; the null mute keeps the current
        // setting.
        if (ActivityStack.getInstance().getTopActivity() == hostActivity) {
            attachTo(container, null);
        } else {
            LogFacade.warn(LOG_TAG, "this container activity is not in stack top!");
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(@NonNull LifecycleOwner owner) {
        try {
            stopWatch();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        try {
            destroy();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public boolean tryStartFloatWindow() {
        // A float window is started only while watching, with no video playing, and with another
        // activity below the host.
        if (!isWatching()) {
            return false;
        }

        if (videoView != null && videoView.isPlaying()) {
            return false;
        }

        List<Activity> stack = ActivityStack.getInstance().getActivities();
        // With one activity or none, there is no previous activity to return to.
        if (stack.size() <= 1) {
            return false;
        }

        // The activity directly beneath the top of the stack.
        Activity prev = stack.get(stack.size() - 2);
        if (prev instanceof ValueSource) {
            return false;
        }

        Bundle param = new Bundle();
        param.putString("liveId", liveId);
        param.putString("from", "group");
        param.putString("roomId", roomId);
        param.putString("bizType", "advisory_live");
        startFloatWindow(param, new FloatWindowCallback(this));
        return true;
    }

    public boolean isVideoReady() {
        if (playerComponent instanceof LightsLiveComponent) {
            // Returns the component's red-packet flag; false when another component type is in
            // use.
            return ((LightsLiveComponent) playerComponent).isRedPacketShown();
        }
        return false;

    }

    public String getConsultId() {
        if (playerComponent instanceof LightsLiveComponent) {
            // Returns the component's market text, or null when another component type is in use.
            return ((LightsLiveComponent) playerComponent).getMarketText();
        }
        return null;
    }

    @Override
    public void destroy() throws IllegalAccessException {
        // The observer is removed first, so no later lifecycle event calls back into a destroyed
        // scene.
        if (hostActivity != null) {
            hostActivity.getLifecycle().removeObserver(this);
        }
        super.destroy();
    }
}
