/*
 * Lets callers watch a live room while one AHLiveWatcherScene per room id is shared by every
 * AHLiveWatcher instance. A static WatcherLocal maps room id to scene and scene to the watcher
 * that owns it, and only that owner gets the scene back from get. Components and listeners set on
 * a watcher are kept on the watcher. When watch makes it the owner through initScene, the previous
 * owner's components and activity are detached and this watcher's are applied. destroy removes the
 * scene only if this watcher still owns it, then releases this watcher's components.
 */
package com.briretec.live.scene.watcher;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.briretec.client.livebase.bean.AHUrlBean;
import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.livebase.constant.AHLiveErrorCode;
import com.briretec.client.livebase.engine.SceneStateListener;
import com.briretec.client.livebase.scene.SceneNoticeListener;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.client.scene.AHSceneComponent;
import com.briretec.live.callback.ResultCallback;
import com.briretec.live.scene.AHLivePlayerScene;
import com.briretec.live.scene.LiveRoomManager;
import com.briretec.rtccore.listener.RoomEventListener;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AHLiveWatcher {

    private final String TAG = getClass().getSimpleName();

    /**
     * Shared by all instances and created by the first initScene. Until then, every method that
     * calls checkWatcherAvailable throws IllegalAccessException.
     */
    private static WatcherLocal<AHLiveWatcherScene> watcherLocal;
    protected final String roomId;
    protected final String liveId;

    private SceneNoticeListener liveEventListener;

    private SceneStateListener liveStateListener;

    private RoomEventListener roomListener;

    /**
     * Insertion order is kept so components are re-registered in the order they were added. Adding
     * a component again changes its layer but keeps its original position.
     */
    private Map<AHSceneComponent, IAHBaseScene.LayerEnum> components = new LinkedHashMap<>();

    private String pageSource;

    /**
     * Attached to the scene only when it is a FragmentActivity.
     */
    private final Context activity;

    private final boolean isGroupLive;

    public AHLiveWatcher(Context activity, String roomId, String liveId, boolean isGroupLive){
        this.roomId = roomId;
        this.liveId = liveId;
        this.activity = activity;
        this.isGroupLive = isGroupLive;
    }

    public void setPageSource(String pageSource){
        this.pageSource = pageSource;
    }

    /**
     * Returns the scene untouched when this watcher already owns it. Otherwise put makes this
     * watcher the owner, creating the room's scene if needed, and the scene is rebuilt. The
     * previous owner's components and activity are dropped and its view is taken out of its parent
     * so it can be placed again. Then this watcher's activity, components and non-null listeners
     * are applied.
     */
    protected AHLiveWatcherScene initScene(){
        if (watcherLocal == null){
            LogFacade.warn(TAG, "initScene|first call watch, create WatcherLocal and Scene.");
            watcherLocal = new WatcherLocal<AHLiveWatcherScene>();
        }

        AHLiveWatcherScene watcherScene = watcherLocal.get(this);
        if (watcherScene == null) {
            LogFacade.warn(TAG, "initScene|current watcher isn't top watcher, move to top.");
            watcherScene = watcherLocal.put(this);
            watcherScene.unregisterAllComponent();
            watcherScene.detachActivity();
            View oldView = watcherScene.getView();
            if (oldView != null && oldView.getParent() instanceof ViewGroup){
                ((ViewGroup) oldView.getParent()).removeView(oldView);
            } else {
                LogFacade.warn(TAG, "initScene|can't remove scene view, oldView: " + oldView);
            }
            if (activity instanceof FragmentActivity){
                watcherScene.attachActivity((FragmentActivity) activity);
            } else {
                LogFacade.warn(TAG, "initScene|don't attach activity.");
            }
            // 从components register组件到scene上
            for (Map.Entry<AHSceneComponent, IAHBaseScene.LayerEnum> entry : components.entrySet()) {
                watcherScene.registerComponent(entry.getValue(), entry.getKey());
            }
            // 设置回调监听
            if (liveEventListener != null){
                watcherScene.setLiveEventListener(liveEventListener);
            } else {
                LogFacade.warn(TAG, "initScene|not set liveEventListener");
            }
            if (liveStateListener != null){
                watcherScene.setLiveStateListener(liveStateListener);
            } else {
                LogFacade.warn(TAG, "initScene|not set liveStateListener");
            }
            if (roomListener != null){
                watcherScene.setRoomStateListener(roomListener);
            } else {
                LogFacade.warn(TAG, "initScene|not set roomListener");
            }

        } else {
            LogFacade.warn(TAG, "initScene|current watcher is a top watcher, do nothing.");
        }
        return watcherScene;
    }

    /**
     * Null before any watch, or while another watcher owns this room's scene.
     */
    @Nullable
    public AHLiveWatcherScene getScene(){
        return watcherLocal == null ? null : watcherLocal.get(this);
    }

    /**
     * Claims the scene, joins through joinLive and records this watcher in LiveRoomManager; the
     * other two overloads start from given URLs and use joinLiveOnly.
     */
    public void watch(){
        LogFacade.warn(TAG, "watch");
        AHLiveWatcherScene watcherScene = initScene();
        watcherScene.checkSendPlayerReuseEvent();
        watcherScene.joinLive(null);
        LiveRoomManager.getInstance().setWatcher(this);
    }

    /**
     * Plays the given URL before asking for the pull URL and calling joinLiveOnly.
     */
    public void watch(String url){
        LogFacade.warn(TAG, "watch|url: " + url);
        AHLiveWatcherScene watcherScene = initScene();
        watcherScene.checkSendPlayerReuseEvent();
        watcherScene.playUrl(url);
        watcherScene.getPullUrl(null);
        watcherScene.joinLiveOnly(null);
        LiveRoomManager.getInstance().setWatcher(this);
    }

    /**
     * Like watch(String) but loads a URL list and then sets hasPreUrl on the scene.
     */
    public void watch(List<AHUrlBean> urls){
        LogFacade.warn(TAG, "watch|urls: " + urls);
        AHLiveWatcherScene watcherScene = initScene();
        watcherScene.checkSendPlayerReuseEvent();
        watcherScene.loadUrl(urls);
        watcherScene.hasPreUrl = true;
        watcherScene.getPullUrl(null);
        watcherScene.joinLiveOnly(null);
        LiveRoomManager.getInstance().setWatcher(this);
    }

    /**
     * Always saved locally so a later initScene can re-register it, and also registered on the
     * scene at once when this watcher owns it.
     */
    public void registerComponent(IAHBaseScene.LayerEnum layerEnum, AHSceneComponent component){
        if (watcherLocal == null || watcherLocal.get(this) == null){
            LogFacade.warn(TAG, "registerComponent|this watcher(" + this + ") is not a top watcher, save component, next use");
        } else {
            LogFacade.warn(TAG, "registerComponent|this watcher(" + this + ") is not a top watcher, register and save component");
            watcherLocal.get(this).registerComponent(layerEnum, component);
        }
        components.put(component, layerEnum);
    }

    /**
     * Throws if no watcher has ever called watch; only meaningful for the current owner, since get
     * returns null for any other watcher.
     */
    public View getView() throws IllegalAccessException {
        checkWatcherAvailable();
        return watcherLocal.get(this).getView();
    }

    /**
     * Pauses the scene only when this watcher owns it; a non-owner just logs.
     */
    public void stopWatch() throws IllegalAccessException {
        LogFacade.warn(TAG, "stop watch");
        checkWatcherAvailable();
        AHLiveWatcherScene scene = watcherLocal.get(this);
        if (scene == null){
            LogFacade.warn(TAG, "this watcher(" + this + ") is not a top watcher, can't call stopWatch()");
        } else {
            scene.pause();
        }
    }

    /**
     * Kept for the next initScene, and applied to the scene at once if this watcher owns it.
     */
    public void setLiveEventListener(SceneNoticeListener liveEventListener) {
        this.liveEventListener = liveEventListener;
        if (watcherLocal == null || watcherLocal.get(this) == null){
            LogFacade.warn(TAG, "setLiveEventListener|next use");
        } else {
            LogFacade.warn(TAG, "setLiveEventListener|set and save listener");
            watcherLocal.get(this).setLiveEventListener(this.liveEventListener);
        }
    }

    /**
     * Kept for the next initScene and applied at once only for the owner, as with the event
     * listener.
     */
    public void setLiveStateListener(SceneStateListener listener) {
        this.liveStateListener = listener;
        if (watcherLocal == null || watcherLocal.get(this) == null){
            LogFacade.warn(TAG, "setLiveStateListener|next use");
        } else {
            LogFacade.warn(TAG, "setLiveStateListener|set and save listener");
            watcherLocal.get(this).setLiveStateListener(this.liveStateListener);
        }
    }

    /**
     * Kept for the next initScene and applied at once only for the owner.
     */
    public void setRoomStateListener(RoomEventListener listener) {
        this.roomListener = listener;
        if (watcherLocal == null || watcherLocal.get(this) == null){
            LogFacade.warn(TAG, "setRoomStateListener|next use");
        } else {
            LogFacade.warn(TAG, "setRoomStateListener|set and save listener");
            watcherLocal.get(this).setRoomStateListener(this.roomListener);
        }
    }

    /**
     * Listeners are cleared before the check, so they are gone even when it throws. Only the owner
     * removes and destroys the scene, so a non-owner's destroy leaves the shared scene to its
     * owner. Components are released in both cases.
     */
    public void destroy() throws IllegalAccessException {
        LogFacade.warn(TAG, "destroy");
        liveEventListener = null;
        liveStateListener = null;
        roomListener = null;
        checkWatcherAvailable();
        AHLiveWatcherScene scene = watcherLocal.remove(this);
        if (null != scene) {
            LogFacade.warn(TAG, "destroy|destroy scene");
            scene.onDestroy();
        } else {
            LogFacade.warn(TAG, "destroy|this watcher(" + this + ") is not a top watcher, can't destroy watcherScene");
        }
        LogFacade.warn(TAG, "destroy|destroy component");
        for (AHSceneComponent component :components.keySet()){
            component.release();
        }
        components.clear();
    }

    /**
     * Failures go to the callback, which may be null, instead of being thrown. Both a missing
     * WatcherLocal and a non-owner end in onFail with START_FLOAT_WINDOW_FAIL.
     */
    public void startFloatWindow(Bundle params, ResultCallback callback){
        try {
            LogFacade.warn(TAG, "startFloatWindow");
            checkWatcherAvailable();
            AHLiveWatcherScene scene = watcherLocal.get(this);
            if (scene != null){
                scene.startFloatWindow(params, callback);
            } else {
                String message = "this watcher(" + this + ") is not a top watcher, can't call startFloatWindow()";
                LogFacade.warn(TAG, message);
                if (callback != null){
                    callback.onFail(new AHLiveError(AHLiveErrorCode.START_FLOAT_WINDOW_FAIL, message));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            if (callback != null){
                callback.onFail(new AHLiveError(AHLiveErrorCode.START_FLOAT_WINDOW_FAIL, e.getMessage()));
            }
        }
    }

    /**
     * Calls the static stop on AHLivePlayerScene, so it does not depend on this watcher owning a
     * scene.
     */
    public void stopFloatWindow(){
        LogFacade.warn(TAG, "stopFloatWindow");
        AHLivePlayerScene.stopFloatWindowPlay();
    }

    /**
     * Checks only that WatcherLocal exists, not that this watcher owns a scene.
     */
    private void checkWatcherAvailable() throws IllegalAccessException {
        if (watcherLocal == null){
            throw new IllegalAccessException("should call watch() first.");
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public boolean isWatching(){
        return false;
    }

    // region watcherLocal
    public static class WatcherLocal<T> {

        /**
         * Room id to scene: at most one scene per room id.
         */
        private Map<String, T> sceneMap;
        /**
         * Scene to its current owner; each put overwrites the entry.
         */
        private Map<T, AHLiveWatcher> watcherMap;

        public WatcherLocal(){
            if (sceneMap == null){
                sceneMap = new HashMap<>(9);
            }
            if (watcherMap == null){
                watcherMap = new HashMap<>(9);
            }
        }

        /**
         * Reuses the room's scene or creates one from this watcher's settings; either way this
         * watcher becomes the owner and displaces the previous one. Example: A then B put for room
         * r share one scene, after which get(A) returns null.
         */
        public T put(AHLiveWatcher watcher){
            T scene = sceneMap.get(watcher.roomId);
            if (scene == null){
                scene = createScene(watcher);
                sceneMap.put(watcher.roomId, scene);
                LogFacade.warn("WatcherLocal", "bind new scene: " + scene + ", roomId=" + watcher.roomId);
            } else {
                LogFacade.warn("WatcherLocal", "use old scene: " + scene + ", roomId=" + watcher.roomId
                        + ", current watcher: " + watcherMap.get(scene) + ", next watcher: " + watcher);
            }
            watcherMap.put(scene, watcher);
            return scene;
        }

        /**
         * Returns the scene only when watcher is its recorded owner. With no scene for the room,
         * watcherMap.get(null) is null, which differs from the non-null watcher, so the result is
         * null.
         */
        public T get(AHLiveWatcher watcher){
            T scene =  sceneMap.get(watcher.roomId);
            LogFacade.warn("WatcherLocal", "get-》 scene: " + scene + ", roomId=" + watcher.roomId
                    + ", current watcher: " + watcherMap.get(scene) + ", next watcher: " + watcher);
            if (watcherMap.get(scene) == watcher){
                return scene;
            }
            return null;
        }

        /**
         * Removes both entries only for the owner; any other watcher gets null and the maps stay
         * unchanged.
         */
        public T remove(AHLiveWatcher watcher){
            T scene =  sceneMap.get(watcher.roomId);
            AHLiveWatcher currWatcher = watcherMap.get(scene);
            if (currWatcher == watcher){
                watcherMap.remove(scene);
                sceneMap.remove(watcher.roomId);
                return scene;
            } else {
                return null;
            }
        }

        /**
         * The cast to T is unchecked; the one field in this document using WatcherLocal declares T
         * as AHLiveWatcherScene. Page source and group flag come from the watcher that created the
         * scene, and later owners do not change them.
         */
        private T createScene(AHLiveWatcher watcher){
            AHLiveWatcherScene scene = new AHLiveWatcherScene("advisory_live", watcher.roomId);
            scene.setIsGroupLive(watcher.isGroupLive);
            scene.setPageSource(watcher.pageSource);
            return (T)scene;
        }
    }
    // endregion
}
