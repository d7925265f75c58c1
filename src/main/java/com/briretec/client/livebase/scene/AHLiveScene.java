/*
 * Hosts a live room screen: it lays out four corner containers for components, tracks live scene
 * state through a state engine, and relays room, state and notice events to optional outside
 * listeners and to registered live components. RTC room state changes become engine operations,
 * whose resulting transitions return through onStateChanged. It also reports soft keyboard show
 * and hide from global layout passes, and subscribes to network changes from construction until
 * onDestroy.
 */
package com.briretec.client.livebase.scene;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.livebase.component.BaseLiveComponent;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.engine.AHLiveSceneOperation;
import com.briretec.client.livebase.engine.BaseSceneEngine;
import com.briretec.client.livebase.engine.EngineFactory;
import com.briretec.client.livebase.engine.SceneStateListener;
import com.briretec.client.livebase.notice.LiveEvent;
import com.briretec.client.network.NetStateChangeReceiver;
import com.briretec.client.network.NetworkType;
import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.briretec.client.scene.AHBaseScene;
import com.briretec.client.scene.AHSceneComponent;
import com.briretec.client.scene.IAHBaseScene;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.rtccore.listener.RoomEventListener;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

/**
 * 直播的场景
 */
public class AHLiveScene extends AHBaseScene implements SceneStateListener, RoomEventListener {

    public static final String TAG = "AHLiveScene";

    /**
     * Added to the view tree in attachActivity and removed in detachActivity; the same instance is
     * needed so removal matches.
     */
    private final KeyboardLayoutListener keyboardOnGlobalChangeListener = new KeyboardLayoutListener();

    public String roomId;
    public String bizType;
    /**
     * Created per scene; this scene is its state listener, so engine transitions arrive in
     * onStateChanged.
     */
    public BaseSceneEngine liveStateEngine;
    /**
     * Outside listeners set by callers; each is cleared in onDestroy so no further callbacks are
     * forwarded.
     */
    private SceneStateListener liveStateListener;
    protected SceneNoticeListener liveListener;
    private RoomEventListener roomListener;
    public NetworkType currentNetworkType;
    /**
     * Gets network changes from NetStateChangeReceiver; added in the constructor and removed in
     * onDestroy.
     */
    private NetStateChangeReceiver.NetworkListener2 observer = new AHLiveSceneNetworkListener(this);
    protected AHLiveViewModel viewModel;

    protected LinearLayout topLeftContainer;
    protected LinearLayout topRightContainer;
    protected LinearLayout bottomLeftContainer;
    protected LinearLayout bottomRightContainer;

    public AHLiveScene(String bizType, String roomId) {
        this.roomId = roomId;
        this.bizType = bizType;
        liveStateEngine = EngineFactory.create();
        liveStateEngine.setStateListener(this);
        // Registers the receiver with the application context and adds this scene's observer;
        // onDestroy undoes both.
        NetStateChangeReceiver.register(GlobalConfig.getApplication());
        NetStateChangeReceiver.addListener(observer);
    }

    @Override
    public void attachActivity(FragmentActivity act) {
        super.attachActivity(act);
        // With the activity as owner, everything in the same activity asking for this class gets
        // the same view model instance; it is null again after detachActivity.
        viewModel = ViewModelProviders.of(act).get(AHLiveViewModel.class);
        // The view may not exist yet, in which case no keyboard detection is installed for this
        // attach.
        if(getView() != null) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardOnGlobalChangeListener);
        }
    }

    @Override
    public void detachActivity() {
        viewModel = null;

        if(getView() != null) {
            getView().getViewTreeObserver().removeGlobalOnLayoutListener(keyboardOnGlobalChangeListener);
        }
        super.detachActivity();

    }

    /**
     * Does nothing while no activity is attached, since the view model is then null.
     */
    public void fetchLiveInfo() {
        if (viewModel != null) {
            viewModel.fetchLiveBaseInfo(bizType, roomId);
        }
    }

    /**
     * Must run before registerComponent for any corner layer, since those cases add views to the
     * containers built here.
     */
    @Override
    protected void initLayer() {
        super.initLayer();
        // Each container wraps its content and stacks children vertically, pinned to one corner of
        // layer2Content1 by gravity.
        topLeftContainer = new LinearLayout(layer2Content1.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.START | Gravity.TOP;
        topLeftContainer.setLayoutParams(lp);
        topLeftContainer.setOrientation(LinearLayout.VERTICAL);
        layer2Content1.addView(topLeftContainer);

        topRightContainer = new LinearLayout(layer2Content1.getContext());
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.END | Gravity.TOP;
        topRightContainer.setLayoutParams(lp2);
        topRightContainer.setOrientation(LinearLayout.VERTICAL);
        layer2Content1.addView(topRightContainer);

        bottomLeftContainer = new LinearLayout(layer2Content1.getContext());
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.START | Gravity.BOTTOM;
        // Only the bottom-left container is lifted, by 10 dp converted to pixels for the device
        // density.
        lp3.bottomMargin = DensityUtils.dp2px(layer2Content1.getContext(), 10f);
        bottomLeftContainer.setLayoutParams(lp3);
        bottomLeftContainer.setOrientation(LinearLayout.VERTICAL);
        layer2Content1.addView(bottomLeftContainer);

        bottomRightContainer = new LinearLayout(layer2Content1.getContext());
        FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp4.gravity = Gravity.END | Gravity.BOTTOM;
        bottomRightContainer.setLayoutParams(lp4);
        bottomRightContainer.setOrientation(LinearLayout.VERTICAL);
        layer2Content1.addView(bottomRightContainer);

        // Lets children of layer2 and of the top-left container draw beyond their bounds.
        layer2.setClipChildren(false);
        topLeftContainer.setClipChildren(false);

    }

    @Override
    public void registerComponent(@NonNull IAHBaseScene.LayerEnum layerEnum, @NonNull AHSceneComponent component) {
        // The base class registers the component first; this method only adds corner placement and
        // the live attach callback.
        super.registerComponent(layerEnum, component);
        switch (layerEnum) {
            case LAYER2_CONTENT1_BOTTOM_LEFT:
                bottomLeftContainer.addView(component.getView());
                break;
            case LAYER2_CONTENT1_BOTTOM_RIGHT:
                bottomRightContainer.addView(component.getView());
                break;
            case LAYER2_CONTENT1_TOP_LEFT:
                topLeftContainer.addView(component.getView());
                break;
            case LAYER2_CONTENT1_TOP_RIGHT:
                topRightContainer.addView(component.getView());
                break;

            default:
                break;
        }
        // Live components are told of this scene after their view is placed.
        if (component instanceof LiveComponent) {
            ((LiveComponent) component).onSceneAttached(this);
        }
    }

    /**
     * Counterpart of registerComponent: live components get onSceneDetached after the base class
     * handles unregistering.
     */
    @Override
    protected void onUnregisterComponent(AHSceneComponent component) {
        super.onUnregisterComponent(component);
        if (component instanceof LiveComponent) {
            ((LiveComponent) component).onSceneDetached(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so later engine, room or notice callbacks are not forwarded outside.
        liveStateListener = null;
        roomListener = null;
        liveListener = null;
        // Errors while unsubscribing from network changes are logged and do not stop destruction.
        try {
            NetStateChangeReceiver.removeListener(observer);
            NetStateChangeReceiver.unregister(GlobalConfig.getApplication());
        } catch (Exception e) {
            LogFacade.error(TAG, "unRegisterReceiver error:" + e.getMessage());
        }
    }

    public void setLiveEventListener(SceneNoticeListener listener) {
        liveListener = listener;
    }

    /**
     * A listener set late at once gets one callback with the last recorded state as old, the
     * current state as new and a null operation; with no recorded states it waits for the next
     * transition.
     */
    public void setLiveStateListener(SceneStateListener listener) {
        liveStateListener = listener;
        if (liveStateListener != null && liveStateEngine != null) {
            List<AHLiveSceneState> oldList = liveStateEngine.getStates();
            if (oldList.size() > 0) {
                liveStateListener.onStateChanged(oldList.get(oldList.size() - 1), liveStateEngine.getState(), null);
            }
        }
    }

    public void setRoomStateListener(RoomEventListener listener) {
        roomListener = listener;
    }

    /**
     * Forwards every engine transition to the outside listener first, then to each registered live
     * component, which gets only the new state.
     */
    @Override
    public void onStateChanged(AHLiveSceneState oldState, AHLiveSceneState newState, AHLiveSceneOperation operation) {
        if (liveStateListener != null) {
            liveStateListener.onStateChanged(oldState, newState, operation);
        }
        // 根据状态处理相关事件
        if(components != null) {
            for (AHSceneComponent component : components) {
                if(component instanceof LiveComponent) {
                    ((LiveComponent)component).onSceneStateChanged(newState);
                }
            }
        }
    }

    protected void onRefresh() {
        fetchLiveInfo();
    }

    /**
     * Subclasses that override must call this so the listener and components still get the event.
     */
    @CallSuper
    protected void onLiveEvent(LiveEvent event) {
        LogFacade.warn(TAG, "onLiveEvent|event:" + JSON.toJSONString(event));
        if (liveListener != null) {
            liveListener.onNotice(event);
        }
        if(components == null) {
            return;
        }
        // Only BaseLiveComponent instances get notices; other components are skipped.
        for (AHSceneComponent component : components) {
            if(component instanceof BaseLiveComponent) {
                ((BaseLiveComponent) component).onNotice(event);
            }
        }
    }

    /**
     * Entering calling fires NOTICE_RING, entering meeting fires START_MEETING, and leaving the
     * room straight from meeting fires STOP_MEETING. For example calling to left room fires
     * nothing; such transitions are only forwarded.
     */
    @Override
    public void onRoomStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState) {
        LogFacade.warn(TAG, "onRoomStateChanged|" + oldState + "|" + newState);
        if (roomListener != null) {
            roomListener.onRoomStateChanged(oldState, newState);
        }

        if (newState == AHRtcEngineState.STATE_ON_CALLING) {
            liveStateEngine.fireOperation(AHLiveSceneOperation.NOTICE_RING);
        } else if (newState == AHRtcEngineState.STATE_MEETING) {
            liveStateEngine.fireOperation(AHLiveSceneOperation.START_MEETING);
        } else if (oldState == AHRtcEngineState.STATE_MEETING && newState == AHRtcEngineState.STATE_LEAVED_ROOM) {
            liveStateEngine.fireOperation(AHLiveSceneOperation.STOP_MEETING);
        }

    }

    @Override
    public void onRoomEvent(RtcEventInfo event) {
        if (roomListener != null) {
            roomListener.onRoomEvent(event);
        }
    }

    /**
     * 显示输入法
     *
     * @param editText
     */
    public void showIMM(View editText) {
        // Focus is requested first because the input method shows for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) GlobalConfig.getApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入法
     *
     * @param view
     */
    public void hideIMM(View view) {
        InputMethodManager imm = (InputMethodManager) GlobalConfig.getApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window; flag 0 hides the
        // keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 响应软键盘伸开和收起
     *
     * @param isKeyboardShow
     */
    protected void onKeyboardStateChanged(boolean isKeyboardShow) {
    }

    public AHLiveViewModel getViewModel() {
        return viewModel;
    }

    /**
     * 通过可见区域与屏幕高度的差值判断软键盘是否弹出
     */
    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Zero means the screen height has not been read yet; once read it is kept for the life of
         * this listener.
         */
        int cachedScreenHeight = 0;
        boolean keyboardShown = false;

        @Override
        public void onGlobalLayout() {
            // Measures the top activity of the activity stack rather than the attached one; with
            // no activity this pass does nothing.
            final Activity topActivity = ActivityStack.getInstance().getTopActivity();
            if (topActivity == null) {
                return;
            }

            final Rect r = new Rect();
            Window window = topActivity.getWindow();
            View decorView = window.getDecorView();
            // The visible frame's bottom edge moves up when the soft keyboard covers part of the
            // window.
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = getScreenHeight();
            // Shown when the gap exceeds a fifth of the screen: with a 2000 px screen the limit is
            // 400, so a visible bottom at 1200 (gap 800) means shown and at 1900 (gap 100) hidden.
            boolean shownTmp = Math.abs(screenHeight - r.bottom) > screenHeight / 5;
            if (keyboardShown != shownTmp) {
                keyboardShown = shownTmp;
                onKeyboardStateChanged(keyboardShown);
            }
        }

        private int getScreenHeight() {
            if (cachedScreenHeight > 0) {
                return cachedScreenHeight;
            }
            WindowManager wm = (WindowManager) GlobalConfig.getApplication().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            return cachedScreenHeight = display.getHeight();
        }
    }
}
