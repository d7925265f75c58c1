/*
 * Shows one meeting participant in the large area, either as live video or as a round avatar, and
 * hides itself when the paged grid should take over. Everything goes through setViewMode, which
 * uses mode 0 for video, 1 for avatar, 2 for hidden and 3 for the local screen-share panel. It
 * also asks the scene for a large or small stream for the newly shown and previously shown remote
 * users. The sharing, status, join, leave and room-state callbacks choose the mode. The mode is a
 * static field, so every instance shares it, and getViewMode lets the pager check it before
 * turning off audio.
 */
package com.briretec.meeting.component;

import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.briretec.client.meeting.R;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.media.utils.MediaLog;
import com.briretec.meeting.AHMeetingPageAdapter;
import com.briretec.meeting.activity.AHMeetingActivity;
import com.briretec.meeting.utils.FastClickUtil;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class BigScreenUserView extends MeetingComponentBase {

    protected final String logTag = getClass().getSimpleName();

    /**
     * 当前显示用户的视频视图
     */
    private FrameLayout bigSurfaceContainer;

    /**
     * Set to the local user when the room is joined; modes 0 and 1 fall back to it only while
     * currentUser is still null.
     */
    private AHRtcChatUser defaultUser;

    View rootView;

    private View shareContainer;

    private JKUrlImageView shareUserAvatar;

    private MeetingRoomController listener;

    /**
     * Changed only by a non-null user passed to setViewMode, so a null argument keeps showing the
     * last user.
     */
    AHRtcChatUser currentUser;

    public JKUrlImageView bigUserAvatar;
    private ImageView landscapeButton;
    private ImageView portraitButton;
    /**
     * Milliseconds. Two root clicks closer together than this count as a double click.
     */
    private final long doubleClickInterval = 300;
    private long lastClickTime = 0;
    /**
     * True while a tap on a full-size shared screen has hidden the controller's control view.
     */
    private boolean screenPaused = false;
    /**
     * When true, joining with no remote users shows the local avatar (mode 1) even if the camera
     * is on.
     */
    private boolean localFirst;

    public BigScreenUserView(FragmentActivity activity, boolean localFirst) {
        super(activity);
        this.localFirst = localFirst;
        rootView = LayoutInflater.from(activity).inflate(R.layout.ah_conference_room_big_self, null);
        rootView.setOnClickListener(this::onViewClicked);

        shareContainer = rootView.findViewById(R.id.share_container);
        shareUserAvatar = rootView.findViewById(R.id.share_user_avatar);
        shareUserAvatar.setFastCircleViewFeature();
        rootView.findViewById(R.id.stop_share_tv).setOnClickListener(this::onStopShareClicked);

        bigSurfaceContainer = rootView.findViewById(R.id.ah_big_surface_container);

        bigUserAvatar = rootView.findViewById(R.id.big_user_avatar);
        bigUserAvatar.setFastCircleViewFeature();

        // Keys are the Base64 (NO_WRAP) form of the user id bytes, and the mode 1 and mode 3
        // avatar lookups use the same form.
        memberMap = new HashMap<String, AHConferenceInfo.MemberDTO>();

        landscapeButton = rootView.findViewById(R.id.iv_landscape);
        portraitButton = rootView.findViewById(R.id.iv_portrait);

        landscapeButton.setOnClickListener(this::onLandscapeClicked);
        portraitButton.setOnClickListener(this::onPortraitClicked);

    }

    /**
     * Debounced through FastClickUtil. It mutes the current user's audio in the scene and swaps
     * which of the two buttons is visible; onPortraitClicked undoes both. It needs currentUser to
     * be non-null.
     */
    private void onLandscapeClicked(View view) {
        if (!FastClickUtil.isFastClick()) {
            scene.setUserAudioMuted(currentUser.userId, true);
            landscapeButton.setVisibility(View.INVISIBLE);
            portraitButton.setVisibility(View.VISIBLE);
        }
    }

    private void onPortraitClicked(View view) {
        if (!FastClickUtil.isFastClick()) {
            scene.setUserAudioMuted(currentUser.userId, false);
            portraitButton.setVisibility(View.INVISIBLE);
            landscapeButton.setVisibility(View.VISIBLE);
        }
    }

    private void onViewClicked(View view) {
        long currentClickTime = System.currentTimeMillis();
        long timeInterval = currentClickTime - lastClickTime;
        // Example: clicks at 1000 ms and 1200 ms give an interval of 200, below 300, so this is a
        // double click; clicks at 1000 and 1400 give 400, so the second is a single click.
        if (timeInterval < doubleClickInterval) {
            LogFacade.warn(
                    logTag, "double clicked|currentMode:" + viewMode);
            // With only one user there is no grid to go back to, so the big screen stays.
            if (userList.size() > 1) {
                setViewMode(currentUser, 2);

                // The tile that held this user is rebound so it shows the user again once the big
                // screen is hidden.
                if (currentUser != null && currentUser.context instanceof AHMeetingPageAdapter.MeetingItemViewHolder) {
                    AHMeetingPageAdapter.MeetingItemViewHolder itemViewHolder = (AHMeetingPageAdapter.MeetingItemViewHolder) currentUser.context;
                    itemViewHolder.bindUser(currentUser, memberMap);
                }
            }
            // a double click does not update the last click time
            return;
        } else {
            // A single click only toggles the control view while a shared screen fills the big
            // screen. screenPaused flips only when a controller is set, so it keeps in step with
            // what was actually shown.
            if (BigScreenUserView.viewMode == 0 && currentUser != null && currentUser.screenSurface != null) {
                if (screenPaused) {
                    if (listener != null) {
                        listener.restoreControlView();
                        screenPaused = false;
                    }
                } else {

                    if (listener != null) {
                        listener.hideControlView();
                        screenPaused = true;
                    }
                }
            }

        }
        lastClickTime = currentClickTime;
    }

    /**
     * Calls scene.publishAudio(false) with a ShareScreenCallback bound to this view; that callback
     * handles the result.
     */
    public void onStopShareClicked(View view) {
        scene.publishAudio(false, new ShareScreenCallback(this));
    }

    /**
     * Static, so it is shared by every instance and outlives any one view; -1 means no mode has
     * been set yet.
     */
    private static int viewMode = -1;

    private static int previousViewMode = -1;

    @Override
    protected void onUserShareScreen(AHRtcChatUser user) {
        super.onUserShareScreen(user);
        // Mode 3 means the local user is sharing, and another user's share must not replace that
        // panel.
        if (viewMode != 3) {
            setViewMode(user, 0);
            screenPaused = false;
            if (listener != null) {
                listener.restoreControlView();
            }
        }
    }

    @Override
    protected void onUserStopShareScreen(AHRtcChatUser user) {
        super.onUserStopShareScreen(user);
        // Compared by reference, so the stop only matters if the same user object is on the big
        // screen.
        if (currentUser == user) {
            if (viewMode != 3) {
                setViewMode(currentUser, 2);
            }
        }
    }

    public AHRtcChatUser getCurrentUser() {
        return currentUser;
    }

    public int getViewMode() {
        return viewMode;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Ends with only one of the four panels visible for the given mode. A null user keeps the
     * current user, which lets callbacks re-apply a mode without changing who is shown.
     */
    public void setViewMode(AHRtcChatUser user, int mode) {
        // While the activity reports the same room already joined, every mode except the share
        // panel is ignored.
        if (AHMeetingActivity.sameRoomJoined && mode != 3) {
            return;
        }
        LogFacade.warn(logTag,
                "setViewMode|" + mode);
        // Remembered so that, when the big screen moves to someone else, the old user's stream can
        // be reset below.
        AHRtcChatUser previousUser = currentUser;
        if (user != null) {
            currentUser = user;
        }
        if (scene != null) {
            // Mode 0 requests the large stream for a remote user, and every other mode requests
            // the small one. The local user is skipped because it has no remote stream. The log
            // line is written only when the call returns 0.
            if (mode == 0) {
                if (currentUser != null && !currentUser.isLocal) {
                    int result = scene.setUserVideoEnabled(
                            currentUser.userId, true);
                    if (result == 0) {
                        MediaLog.info(logTag,
                                "change big stream",
                                "uid: " + currentUser.userId,
                                "result: " + result);
                    }
                }
            } else {
                if (currentUser != null && !currentUser.isLocal) {
                    int result = scene.setUserVideoEnabled(
                            currentUser.userId, false);
                    if (result == 0) {
                        MediaLog.info(logTag,
                                "change small stream",
                                "uid: " + currentUser.userId,
                                "result: " + result);
                    }
                }
            }

            // Only a different, remote user that was on the big screen gets the small stream
            // again.
            if (previousUser != null && previousUser != currentUser && !previousUser.isLocal) {
                int result = scene.setUserVideoEnabled(
                        previousUser.userId,
                        false);
                if (result == 0) {
                    MediaLog.info(logTag,
                            "change small stream",
                            "uid: " + previousUser.userId,
                            "result: " + result);
                }
            }

        }
        previousViewMode = viewMode;
        viewMode = mode;
        if (mode == 0) {
            shareContainer.setVisibility(View.GONE);
            bigUserAvatar.setVisibility(View.GONE);
            rootView.setVisibility(View.VISIBLE);
            bigSurfaceContainer.setVisibility(View.VISIBLE);
            if (currentUser != null) {
                exchangeUserToBigScreen(currentUser);
            } else if (defaultUser != null) {
                exchangeUserToBigScreen(defaultUser);
            }
        } else if (mode == 1) {
            shareContainer.setVisibility(View.GONE);
            if (currentUser != null) {
                if (bigSurfaceContainer.indexOfChild(currentUser.cameraSurface) != -1) {
                    bigSurfaceContainer.removeView(currentUser.cameraSurface);
                }
                if (bigSurfaceContainer.indexOfChild(currentUser.screenSurface) != -1) {
                    bigSurfaceContainer.removeView(currentUser.screenSurface);
                }
            } else if (defaultUser != null) {
                if (bigSurfaceContainer.indexOfChild(defaultUser.cameraSurface) != -1) {
                    bigSurfaceContainer.removeView(defaultUser.cameraSurface);
                }
                if (bigSurfaceContainer.indexOfChild(defaultUser.screenSurface) != -1) {
                    bigSurfaceContainer.removeView(defaultUser.screenSurface);
                }
            }
            rootView.setVisibility(View.VISIBLE);
            bigSurfaceContainer.setVisibility(View.VISIBLE);
            // Clears whatever remains, including other users' surfaces, before the avatar is added
            // as the only child.
            bigSurfaceContainer.removeAllViews();
            bigUserAvatar.setVisibility(View.VISIBLE);
            if (bigSurfaceContainer.indexOfChild(bigUserAvatar) == -1) {
                bigSurfaceContainer.addView(bigUserAvatar);
            }
            if (memberMap != null) {
                AHConferenceInfo.MemberDTO member = null;
                if (currentUser != null) {
                    // Example: a user id "abc" is looked up under the key "YWJj".
                    member = memberMap.get(Base64.encodeToString(currentUser.userId.getBytes(), Base64.NO_WRAP));
                } else if (defaultUser != null) {
                    member = memberMap.get(Base64.encodeToString(defaultUser.userId.getBytes(), Base64.NO_WRAP));
                }

                // This check uses the user argument, not currentUser. When that id equals the app
                // key and the extras have a non-empty "doctorPicUrl", that URL wins; otherwise the
                // member picture is used if the member is known.
                if (user != null && TextUtils.equals(AppInfoHelper.getAppKey(), user.userId)
                        && AppInfoHelper.getExtras() != null
                        && !TextUtils.isEmpty((CharSequence) AppInfoHelper.getExtras().get("doctorPicUrl"))) {
                    bigUserAvatar.setImageUrl((String) AppInfoHelper.getExtras().get("doctorPicUrl"));
                } else {
                    if (member != null) {
                        bigUserAvatar.setImageUrl(member.pic);
                    }
                }

            }
        } else if (mode == 2) {
            // Hides the whole view so the grid shows, and clears all surfaces so their tiles can
            // take them back.
            shareContainer.setVisibility(View.GONE);
            rootView.setVisibility(View.GONE);
            bigSurfaceContainer.setVisibility(View.GONE);
            bigSurfaceContainer.removeAllViews();
            bigUserAvatar.setVisibility(View.GONE);
            if (listener != null) {
                listener.hideControlView();
            }
            landscapeButton.setVisibility(View.GONE);
            portraitButton.setVisibility(View.GONE);
            if (scene != null && currentUser != null) {
                // Undoes the audio mute that the landscape button may have left on the current
                // user.
                scene.setUserAudioMuted(currentUser.userId, false);
            }
        } else if (mode == 3) {
            // Shows the local user's share panel instead of video. The avatar prefers
            // "doctorPicUrl" from the extras and otherwise uses the local member's picture. The
            // member lookup uses scene.getLocalUser, so a scene must be attached.
            rootView.setVisibility(View.VISIBLE);
            bigSurfaceContainer.setVisibility(View.GONE);
            bigSurfaceContainer.removeAllViews();
            shareContainer.setVisibility(View.VISIBLE);
            landscapeButton.setVisibility(View.GONE);
            portraitButton.setVisibility(View.GONE);
            AHConferenceInfo.MemberDTO memberDTO = memberMap.get(Base64.encodeToString(scene.getLocalUser().userId.getBytes(), Base64.NO_WRAP));
            if (AppInfoHelper.getExtras() != null && !TextUtils.isEmpty((CharSequence) AppInfoHelper.getExtras().get("doctorPicUrl"))) {
                shareUserAvatar.setImageUrl((String) AppInfoHelper.getExtras().get("doctorPicUrl"));
            } else if (memberDTO != null && memberDTO.pic != null) {
                shareUserAvatar.setImageUrl(memberDTO.pic);
            }
        }
    }

    @Override
    protected void onUserStatusChanged(AHRtcChatUser user) {
        super.onUserStatusChanged(user);
        if (user == currentUser) {
            // A shared screen, or an unmuted and enabled camera, counts as video. Mode 1 then
            // moves up to 0, and mode 0 is re-applied so the current surface is attached again.
            if (user.screenSurface != null || (user.cameraSurface != null && !user.isVideoMuted && user.isVideoEnable)) {
                if (getViewMode() == 0 || getViewMode() == 1) {
                    setViewMode(user, 0);
                }
            } else if (user.screenSurface == null) {
                if (getViewMode() == 0) {
                    setViewMode(user, 1);
                }
            }
        }
    }

    @Override
    protected void onSelfStatusChanged(AHRtcChatUser user) {
        super.onSelfStatusChanged(user);
    }

    @Override
    public void onUserRemoved(AHRtcChatUser user) {
        super.onUserRemoved(user);
        if (currentUser != null && TextUtils.equals(user.userId, currentUser.userId)) {
            // Ids are compared here, not references. The big screen is hidden only if other users
            // remain in the grid.
            if (userList.size() > 1) {
                setViewMode(currentUser, 2);
            }
        }
        // When only the local user is left, the big screen shows it as video or avatar according
        // to its camera state.
        if (userList.size() == 1 && userList.get(0) == scene.getLocalUser()) {
            if (!scene.getLocalUser().isVideoMuted && scene.getLocalUser().isVideoEnable) {
                setViewMode(scene.getLocalUser(), 0);
            } else {
                setViewMode(scene.getLocalUser(), 1);
            }
            if (listener != null) {
                listener.hideControlView();
            }
        }

    }

    @Override
    public void onUserAdded(AHRtcChatUser user) {
        super.onUserAdded(user);
        // The second user joining while the default local user is first in the list hides the big
        // screen so both show in the grid.
        if (userList.size() == 2 && userList.get(0) == defaultUser) {
            setViewMode(currentUser, 2);
        }
    }

    @Override
    public void onRefreshUsers(Collection<AHRtcChatUser> userListNow) {
        super.onRefreshUsers(userListNow);
        LogFacade.warn(logTag,
                "onRefreshUsers|" + userListNow.size());
        // Any non-empty refresh sends the big screen back to hidden.
        if (userListNow.size() > 0) {
            setViewMode(currentUser, 2);
        }
    }


    /**
     * A null user is ignored. Otherwise the view is made visible and the user's surface goes on
     * top in the big container.
     */
    public void exchangeUserToBigScreen(AHRtcChatUser user) {
        if (user == null) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        bigSurfaceContainer.setVisibility(View.VISIBLE);
        LogFacade.warn(logTag,
                "exchangeUserToBigScreen|" + user.toString());

        attachSurfaceView(user, bigSurfaceContainer, true);
    }


    /**
     * A shared screen takes priority over the camera. Showing a shared screen also clears the
     * paused flag, restores the controls and reveals the landscape button if it was GONE.
     */
    public void attachSurfaceView(AHRtcChatUser user, ViewGroup container, boolean isTop) {
        LogFacade.warn(logTag,
                "attachSurfaceView|" + user.userId + "|" + user.cameraSurface);

        if (user.screenSurface != null) {
            LogFacade.warn(logTag,
                    "attachSurfaceView|screenSurface|" + user.userId + "|" + user.screenSurface);
            attachSurface(user.screenSurface, container, isTop);
            screenPaused = false;
            if (listener != null) {
                listener.restoreControlView();
            }
            if (landscapeButton.getVisibility() == View.GONE)
                landscapeButton.setVisibility(View.VISIBLE);

        } else {
            // With no screen and no camera surface, nothing is attached and the container keeps
            // whatever it held.
            if (user.cameraSurface == null) {
                LogFacade.error(logTag,
                        "attachSurfaceView|user.cameraSurface is null, return");
                return;
            }
            attachSurface(user.cameraSurface, container, isTop);

        }
    }

    /**
     * A surface already in the container is left where it is; otherwise it is moved into the
     * container as the only child.
     */
    private void attachSurface(SurfaceView surfaceView, ViewGroup container, boolean isTop) {
        // The surface copies the container's visibility, so a hidden container never shows a live
        // surface.
        surfaceView.setVisibility(container.getVisibility());
        ViewGroup parent = (ViewGroup) surfaceView.getParent();
        if (parent != container && container.indexOfChild(surfaceView) == -1) {// 需要显示
            // A parent with the same hash code as the container is treated as the container
            // itself.
            if (parent != null && parent.hashCode() == container.hashCode()) {
                return;
            }
            container.removeAllViews();

            // Every child of the old parent is removed, not only this surface, because a view can
            // have only one parent.
            if (parent != null) {
                parent.removeAllViews();
            }
            // The platform applies setZOrderOnTop only before the surface's window is attached, so
            // it is called before addView.
            surfaceView.setZOrderOnTop(isTop);
            container.addView(surfaceView);
            surfaceView.setZOrderMediaOverlay(isTop);
        }
    }


    /**
     * On join, the local user becomes the default. If no remote users exist yet, the local user is
     * shown as an avatar (when localFirst is set or the camera is off) or as video.
     */
    @Override
    public void onRoomStateChanged(AHRtcEngineState previousState, AHRtcEngineState currentState) {
        super.onRoomStateChanged(previousState, currentState);
        if (currentState == AHRtcEngineState.STATE_JOINED || currentState == AHRtcEngineState.STATE_MEETING) {

            defaultUser = scene.getLocalUser();

            List<String> userIds = scene.getRemoteUserIds();
            if (userIds == null || userIds.size() <= 0) {
                if (localFirst || defaultUser.isVideoMuted || !defaultUser.isVideoEnable) {
                    AHConferenceInfo.MemberDTO member = memberMap.get(Base64.encodeToString(scene.getLocalUser().userId.getBytes(), Base64.NO_WRAP));
                    if (member != null && member.pic != null) {
                        bigUserAvatar.setImageUrl(member.pic);
                    }
                    setViewMode(scene.getLocalUser(), 1);
                } else {
                    setViewMode(scene.getLocalUser(), 0);
                }

            }
        }
    }

    /**
     * The controller shows and hides the control view; every call is guarded by a null check.
     */
    public void setListener(MeetingRoomController listener) {
        this.listener = listener;
    }

}
