/*
 * Runs a floating video window for a live room as a service. onCreate marks it running, flags the
 * float as showing in LiveRoomManager and registers activity lifecycle callbacks. prepareContent
 * builds a WatcherScene from the intent's roomId and liveId, sizes the window from the video or
 * the display, and adds it to the window manager. Once the show animation finishes, the window
 * gets drag handling, a close icon and a tap that opens the full live room. onDestroy clears the
 * running flag, callbacks and float flag and destroys the watcher.
 */
package com.briretec.live.scene;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.briretec.client.track.UserTrack;
import com.briretec.client.livebase.scene.FloatWindowService2;
import com.briretec.client.livebase.util.LiveJumpUtils;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;

public class WindowService extends FloatWindowService2 {
    /**
     * Static, so other code can check whether a window exists through startScaleAnimation, which
     * just returns it.
     */
    static boolean running;
    private WatcherScene watcher;
    private final String tag = this.getClass().getSimpleName();
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new FloatWindowLifecycleCallbacks(this);

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        LiveRoomManager.getInstance().getFloatCallback();
        LiveRoomManager.getInstance().floatShowing = true;
        GlobalConfig.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    protected void prepareContent() throws IllegalAccessException {
        // Without a roomId, the service stops itself before any scene or view is created.
        if(!serviceIntent.hasExtra("roomId")){
            LogFacade.warn(tag, "roomId is null");
            stopSelf();
            return;
        }
        initMaskParams();
        // The watcher is kept across calls, so a repeated prepareContent reuses the same scene and
        // only calls watch again.
        if (watcher == null) {
            watcher = new WatcherScene(this,serviceIntent.getStringExtra("roomId"),serviceIntent.getStringExtra("liveId"), false);;
        }
        watcher.watch();
        videoView = watcher.getView();
        watcher.videoView.setCustomAudioFocusChangeListener(WindowService::handleAudioFocus);
        // The video's own size is used when both dimensions are known; otherwise the display size
        // is the fallback.
        if(watcher.videoView.getCurrentVideoWidth() > 0 && watcher.videoView.getCurrentVideoHeight() > 0){
            initFloatParams(watcher.videoView.getCurrentVideoWidth(), watcher.videoView.getCurrentVideoHeight());
        }else{
            initFloatParams(windowManager.getDefaultDisplay().getWidth(),windowManager.getDefaultDisplay().getHeight());
        }
        expandView.setVisibility(View.GONE);
        // The video view goes in at index 0, below the container's other children. The container
        // is added with the mask params, and onAnimationFinished later switches it to floatParams.
        containerView.addView(videoView, 0, maskParams);
        windowManager.addView(containerView, maskParams);
    }

    @Override
    protected void onAnimationFinished() {
        if(videoView == null) return;
        // The close icon is shown only when the intent carries a non-empty from extra.
        if(TextUtils.isEmpty(serviceIntent.getStringExtra("from"))){
            closeIcon.setVisibility(View.GONE);
        }else{
            closeIcon.setVisibility(View.VISIBLE);
        }
        expandView.setVisibility(View.VISIBLE);
        closeIcon.setOnClickListener(this::onCloseClicked);

        HashMap<String, String> map = new HashMap<>();
        map.put("ev_ct","nativechatgroup");
        map.put("roomid",serviceIntent.getStringExtra("roomId"));
        map.put("liveId",serviceIntent.getStringExtra("liveId"));
        UserTrack.trackCustomExposure("alihospital_app.chatflow.livewindow.0","nativechatgroup",map);
        containerView.setScaleX(1.0f);
        containerView.setScaleY(1.0f);
        containerView.clearAnimation();
        // The flag is applied right before updateViewLayout, so the switch to floatParams carries
        // it.
        disableMoveAnimation(floatParams);
        windowManager.updateViewLayout(containerView, floatParams);

        if (videoView != null) {
            // 触摸和点击事件
            videoView.setOnTouchListener(new DragTouchListener());
            videoView.setOnClickListener(this::onJumpToRoom);
        }
    }

    /**
     * 关闭按钮被点击
     */
    private void onCloseClicked(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ev_ct","nativechatgroup");
        map.put("roomid",serviceIntent.getStringExtra("roomId"));
        map.put("liveId",serviceIntent.getStringExtra("liveId"));
        UserTrack.trackEvent("alihospital_app.chatflow.livewindow.livewindowclose", "chatflow", map);
        stopSelf();
    }

    // 通过反射给 privateFlags 加上 0x40 标志位
    private void disableMoveAnimation(WindowManager.LayoutParams params) {
        try {
            Integer value = (Integer)params.getClass().getField("privateFlags").get(params);
            params.getClass().getField("privateFlags").set(params, value | 0x00000040);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转到直播间(点击事件回调处理)<br/>
     *
     * @param view 视图
     */
    protected void onJumpToRoom(View view) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ev_ct","nativechatgroup");
        map.put("roomid",serviceIntent.getStringExtra("roomId"));
        map.put("liveId",serviceIntent.getStringExtra("liveId"));
        UserTrack.trackEvent("alihospital_app.chatflow.livewindow.livewindow", "chatflow", map);

        Bundle bundle = new Bundle();
        bundle.putString("bizType", "advisory_live");
        bundle.putString("test", "aaa");
        // 复制原有属性
        bundle.putAll(serviceIntent.getExtras());
        LogFacade.warn(tag, "WindowService jump live room.");

        AHRouter.open(this, "/live_consult_route/watching", LiveJumpUtils.bundleToMap(bundle));
        //防止快速点击，重复跳转
        view.setOnClickListener(null);
        view.post(this::stopSelf);
    }

    @Override
    public void onDestroy() {
        running = false;
        if(lifecycleCallbacks != null){
            GlobalConfig.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        LiveRoomManager.getInstance().getFloatCallback();
        LiveRoomManager.getInstance().floatShowing = false;
        // destroy may throw IllegalAccessException; the watcher reference is dropped either way.
        if (watcher != null) {
            try {
                watcher.destroy();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            watcher = null;
        }
        super.onDestroy();
    }

    /**
     * INVISIBLE, unlike GONE, keeps the container's layout space while it is hidden.
     */
    void setWindowVisible(boolean visible) {
        if (containerView != null) {
            containerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static boolean startScaleAnimation() {
        return running;
    }

    public interface WindowServiceCallback {}

    private static boolean handleAudioFocus(int arg) {
        return true;
    }
}
