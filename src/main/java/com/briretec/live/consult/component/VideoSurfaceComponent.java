/*
 * Places RTC video surfaces in a big container and a small container that can be dragged.
 * onSceneAttached creates an RTC session for channelId, so setChannelId must be called first, and
 * registers this component for room and remote-user events. These callbacks put a user's surface
 * into the big or the small slot only while that slot is empty, and clear a slot when its user's
 * video stops. bigUser and smallUser record who fills each slot, and tapping the small view swaps
 * the two.
 */
package com.briretec.live.consult.component;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.chat.RtcSessionFactory;
import com.briretec.client.livebase.component.LiveComponent;
import com.briretec.client.livebase.scene.AHLiveScene;
import com.briretec.client.livebase.scene.AHLiveSceneState;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.live.consult.metting.bar.AvatarHolder;
import com.briretec.rtccore.RtcEngineApi;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.rtccore.listener.RemoteUserListener;
import com.briretec.rtccore.listener.RoomEventListener;
import com.taobao.diandian.util.LogFacade;

import java.util.Collection;

public class VideoSurfaceComponent implements LiveComponent, RoomEventListener, RemoteUserListener {
    protected final String logTag = this.getClass().getSimpleName();
    private final DragTouchListener touchListener;
    RtcEngineApi<RtcStateListener<RtcErrorInfo>, RoomEventListener> rtcEngine;
    private final RelativeLayout rootView;
    private final RelativeLayout bigContainer;
    private final RelativeLayout smallContainer;
    /**
     * Floating avatar view, added to the small container before any surface. onSceneAttached sets
     * its user id to "0".
     */
    private AvatarHolder meetingView;
    private String channelId;
    /**
     * 当前大屏显示哪个用户
     */
    private AHRtcChatUser bigUser;

    /**
     * 当前小屏显示哪个用户
     */
    private AHRtcChatUser smallUser;

    /**
     * 当前回调用户
     */
    private AHRtcChatUser currentUser;

    public VideoSurfaceComponent(FragmentActivity activity) {
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.ah_live_surface_view, null);
        smallContainer = rootView.findViewById(R.id.small_surface_container);

        touchListener = new DragTouchListener();
        // Touches on the small container go to the drag listener, which also delivers taps through
        // its own click listener.
        smallContainer.setOnTouchListener(touchListener);

        meetingView = new AvatarHolder(activity);
        meetingView.setFloating(true);
        smallContainer.addView(meetingView.getContentView());
        bigContainer = rootView.findViewById(R.id.big_surface_container);
    }

    public ViewGroup getSmallContainer() {
        return smallContainer;
    }

    /**
     * Sizes the small container to 88 by 130 dp and places it 30 dp from the right and 390 dp from
     * the bottom of the display. At density 3 on a 1080 by 2340 px display: leftMargin = 1080 -
     * 264 - 90 = 726, and topMargin = 2340 - 390 - 1170 = 780.
     */
    private void positionSmallView() {
        if (!(smallContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) smallContainer.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(smallContainer.getContext(), 88);
        layoutParams.height = DensityUtils.dp2px(smallContainer.getContext(), 130);
        int offsetFromRight = DensityUtils.dp2px(smallContainer.getContext(), 30);
        int offsetFromBottom = DensityUtils.dp2px(smallContainer.getContext(), 390);
        layoutParams.leftMargin = DensityUtil.getDisplayMetrics().widthPixels - layoutParams.width - offsetFromRight;
        layoutParams.topMargin = DensityUtil.getDisplayMetrics().heightPixels - layoutParams.height - offsetFromBottom;
        smallContainer.setLayoutParams(layoutParams);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void onSceneAttached(AHLiveScene liveScene) {
        rtcEngine = ServiceRegistry.getInstance().get(RtcSessionFactory.class).createSession(this.channelId);
        rtcEngine.addRoomListener(this);
        rtcEngine.setRemoteUserListener(this);
        positionSmallView();
        meetingView.setUserId("0");
    }

    @Override
    public void onUserJoined(AHRtcChatUser user) {
        // Only the record is cleared. A surface already in the small container stays attached, and
        // the next user passed to showInSmallIfEmpty is added alongside it.
        smallUser = null;
    }

    @Override
    public void onUserLeft(AHRtcChatUser user) {
        // The leaving user is handed to showInBigIfEmpty, which puts their surface into the big
        // slot only if that slot is empty.
        showInBigIfEmpty(user);
    }

    @Override
    public void onUserAudioChanged(AHRtcChatUser user) {
        LogFacade.warn(logTag, "onUserStatusChanged|" + user);
        showInBigIfEmpty(user);
    }

    /**
     * Needs a camera surface and an empty big slot; otherwise it returns without changes.
     * attachSurfaceView still shows the screen surface instead when the user has one.
     */
    private void showInBigIfEmpty(@NonNull AHRtcChatUser user) {
        if (user.cameraSurface == null) {
            return;
        }
        if (bigUser != null) {
            return;
        }
        attachSurfaceView(user, bigContainer, false);
        bigUser = user;
    }

    @Override
    public void onUserVideoChanged(AHRtcChatUser user) {
        if (user == null) {
            return;
        }
        // Remembered for showSmallInBig, which allows a swap only when this last reported user has
        // enabled, unmuted video.
        currentUser = user;

        if (!user.isVideoEnable || user.isVideoMuted) {
            if (user.cameraSurface != null) {
                smallContainer.removeView(user.cameraSurface);
                bigContainer.removeView(user.cameraSurface);
            }
            // When the big user's video stops, the small user is promoted into the empty big slot.
            // attachSurface moves that surface out of the small container.
            if (bigUser != null && bigUser.userId.equals(user.userId)) {
                bigUser = null;
                showInBigIfEmpty(smallUser);
            }
            smallUser = null;
        } else {
            showInSmallIfEmpty(user);
        }
    }

    /**
     * Works like showInBigIfEmpty but for the small slot, and it also sets the drag listener's tap
     * to swap the two slots.
     */
    private void showInSmallIfEmpty(@NonNull AHRtcChatUser user) {
        if (user.cameraSurface == null) {
            return;
        }
        if (smallUser != null) {
            return;
        }
        attachSurfaceView(user, smallContainer, true);
        smallUser = user;
        touchListener.setClickListener(this::onSmallViewClick);
    }

    private void onSmallViewClick(View view) {
        showSmallInBig();
    }

    @Override
    public void onUsersUpdated(Collection<AHRtcChatUser> users) {
        LogFacade.warn(logTag, "onRefreshUsers|" + users);
        // Only the first user of a non-empty collection is used, in the collection's own iteration
        // order.
        if (users == null || users.size() <= 0) {
            return;
        }
        AHRtcChatUser user = users.iterator().next();
        if (user == null) {
            return;
        }
        showInBigIfEmpty(user);
    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState) {
        LogFacade.warn(logTag, "onRoomStateChanged|" + newState);
        // Joining or entering a meeting shows the small container and fills it with the local
        // camera surface if the slot is free. Leaving the meeting state for any other state hides
        // it. A change from MEETING to JOINED still shows it, because this branch is checked
        // first.
        if (newState == AHRtcEngineState.STATE_JOINED || newState == AHRtcEngineState.STATE_MEETING) {
            AHRtcChatUser localUser = rtcEngine.getLocalUser();
            if (localUser != null) {
                if (localUser.cameraSurface != null) {
                    showInSmallIfEmpty(localUser);
                }
            }
            smallContainer.setVisibility(View.VISIBLE);
        } else if (oldState == AHRtcEngineState.STATE_MEETING) {
            smallContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSceneStateChanged(AHLiveSceneState state) {

    }

    @Override
    public void onSceneDetached(AHLiveScene AHLiveScene) {

    }

    @Override
    public void release() {
        rtcEngine.removeRoomListener(this);
        rtcEngine.removeRoomListener(this);
        rtcEngine = null;
    }

    @Override
    public void onUserAudioMuted(AHRtcChatUser user) {

    }

    @Override
    public void onUserVideoMuted(AHRtcChatUser user) {

    }

    @Override
    public void onRoomEvent(RtcEventInfo event) {

    }


    /**
     * The screen surface, when present, is shown in place of the camera surface. If the user has
     * neither, nothing is attached.
     */
    public void attachSurfaceView(AHRtcChatUser user, ViewGroup containerView, boolean onTop) {
        LogFacade.warn(logTag, "attachSurfaceView|" + user.userId + "|" + user.cameraSurface);
        if (user.screenSurface != null) {
            LogFacade.warn(logTag, "attachSurfaceView|screenSurface|" + user.userId + "|" + user.screenSurface);
            attachSurface(user.screenSurface, containerView, onTop);
            return;
        }
        if (user.cameraSurface == null) {
            LogFacade.error(logTag, "attachSurfaceView|user.cameraSurface is null, return");
            return;
        }
        attachSurface(user.cameraSurface, containerView, onTop);
    }

    private void attachSurface(SurfaceView surfaceView, ViewGroup containerView, boolean onTop) {
        // A surface can have only one parent, so it is removed from its old parent before being
        // added. Nothing happens when it is already in the target container, or when its old
        // parent's hashCode equals the target's. onTop is true only for the small container, which
        // raises its surface above the big one.
        ViewGroup group = (ViewGroup) surfaceView.getParent();
        if (group != containerView && containerView.indexOfChild(surfaceView) == -1) {
            if (group != null && group.hashCode() == containerView.hashCode()) {
                return;
            }
            if (group != null) {
                group.removeView(surfaceView);
            }
            surfaceView.setZOrderOnTop(onTop);
            containerView.addView(surfaceView);
            surfaceView.setZOrderMediaOverlay(onTop);
        }
    }

    private void showSmallInBig() {
        // Checks currentUser, the user from the last video callback, not smallUser. The tap
        // listener is removed while the swap runs and set again in swapSurfaces, so a second tap
        // cannot start another swap in between.
        if (currentUser.isVideoEnable && !currentUser.isVideoMuted) {
            touchListener.setClickListener(null);
            attachSurfaceView(smallUser, bigContainer, false);
            // The big user's surface is moved in a posted step, after the small surface has been
            // added to the big container.
            smallContainer.post(this::swapSurfaces);
        }
    }

    /**
     * Example: with A big and B small before a tap, B's surface goes big first, then A's surface
     * goes small here, leaving bigUser B and smallUser A.
     */
    private void swapSurfaces() {
        attachSurfaceView(bigUser, smallContainer, true);

        AHRtcChatUser tmp = bigUser;
        bigUser = smallUser;
        smallUser = tmp;
        touchListener.setClickListener(this::onSwapViewClick);
    }

    private void onSwapViewClick(View view) {
        showSmallInBig();
    }


    /**
     * Drags the view it is set on by the raw pointer movement and keeps it inside the display. A
     * release close to the press point counts as a tap.
     */
    class DragTouchListener implements View.OnTouchListener {
        private int lastRawX;
        private int lastRawY;
        int downRawX = 0;
        int downRawY = 0;

        private View.OnClickListener clickListener;

        public void setClickListener(View.OnClickListener l) {
            this.clickListener = l;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastRawX;
                    int dy = (int) event.getRawY() - lastRawY;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    //防止被拖出屏幕
                    if (v.getLeft() < 0) {
                        layoutParams.leftMargin = 0;
                    } else if (v.getLeft() > DensityUtil.getDisplayMetrics().widthPixels - layoutParams.width) {
                        layoutParams.leftMargin = DensityUtil.getDisplayMetrics().widthPixels - layoutParams.width;
                    } else {
                        layoutParams.leftMargin += dx;
                    }
                    //防止工具栏被拖到屏幕下方
                    if (v.getTop() < 0) {
                        layoutParams.topMargin = 0;
                    } else if (v.getTop() > DensityUtil.getDisplayMetrics().heightPixels - layoutParams.height) {
                        layoutParams.topMargin = DensityUtil.getDisplayMetrics().heightPixels - layoutParams.height;
                    } else {
                        layoutParams.topMargin += dy;
                    }
                    v.setLayoutParams(layoutParams);
                    //不断更新 lastRawX 和 lastRawY
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_DOWN:
                    downRawX = lastRawX = (int) event.getRawX();
                    downRawY = lastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    //记录最后的位置
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    // Moving more than 5 px on either axis counts as a drag, not a tap. A press at
                    // (500, 800) and a release at (503, 806) give dy 6, so no click fires.
                    if (Math.abs(lastRawX - downRawX) > 5 || Math.abs(lastRawY - downRawY) > 5) {
                        break;
                    }
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    break;
            }
            // Every event is consumed, so taps reach the component only through clickListener.
            return true;
        }
    }
}
