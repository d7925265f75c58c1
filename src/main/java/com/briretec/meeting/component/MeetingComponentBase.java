/*
 * Shared base for meeting UI components that keeps a participant list and a member-info map in
 * step with the activity's MeetingViewModel. The constructor fetches the view model, and
 * onSceneAttached stores the scene and subscribes the handlers. The list handlers report the new
 * list size through onEntryUserChanged, and subclasses override the protected hooks to react.
 * onRoomStateChanged adds the local user once the room is joined, and release() drops the
 * activity, view model and scene references.
 */
package com.briretec.meeting.component;

import android.util.Base64;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.media.utils.RtcUtil;
import com.briretec.meeting.AHMeetingPageAdapter;
import com.briretec.meeting.MeetingScene;
import com.briretec.meeting.MeetingViewModel;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceMemberList;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MeetingComponentBase implements MeetingSceneListener {

    protected final String TAG = MeetingComponentBase.class.getSimpleName();

    protected FragmentActivity activity;
    /**
     * Last target state passed to onRoomStateChanged; null until the first transition.
     */
    protected AHRtcEngineState roomState;
    protected MeetingViewModel viewModel;
    protected MeetingScene scene;
    protected AHConferenceInfo conferenceInfo;

    /**
     * Current participants; onRefreshUsers and onRoomStateChanged insert the local user at index
     * 0, while onUserAdded appends.
     */
    protected List<AHRtcChatUser> userList;
    /**
     * Member details keyed by the userId carried in the member list; lookups here use the Base64
     * (NO_WRAP) form of a chat user's id, so only keys stored in that form match.
     */
    protected Map<String, AHConferenceInfo.MemberDTO> memberMap;

    public MeetingComponentBase(FragmentActivity activity) {
        if (memberMap == null) {
            memberMap = new HashMap<>();
        }
        userList = new ArrayList<>();
        this.activity = activity;
        // ViewModelProviders.of(activity) scopes the model to the activity, so every component
        // built on the same activity shares one MeetingViewModel.
        this.viewModel = ViewModelProviders.of(activity).get(MeetingViewModel.class);
    }

    /**********************************************************************
                       处理用户变化的回调
     **********************************************************************/
    protected void onUserStopShareScreen(AHRtcChatUser user) {
        LogFacade.warn(TAG, "onUserStopShareScreen|" + user.toString());
    }

    protected void onUserShareScreen(AHRtcChatUser user) {
        LogFacade.warn(TAG, "onUserShareScreen|" + user.toString());
    }

    protected void onSelfShareScreen(Boolean sharingScreen) {
        LogFacade.warn(TAG, "onSelfShareScreen|" + sharingScreen);
    }

    protected void onEntryUserChanged(Integer userCount) {
        LogFacade.warn(TAG, "onEntryUserChanged|" + userCount);
    }

    protected void onUserStatusChanged(AHRtcChatUser user) {
        LogFacade.warn(TAG, "onUserStatusChanged|" + user.toString());
    }

    protected void onSelfStatusChanged(AHRtcChatUser user) {
        LogFacade.warn(TAG, "onSelfStatusChanged|" + user.toString());
    }

    /**********************************************************************
                              原始用户回调
     **********************************************************************/
    public void onUserAdded(AHRtcChatUser user) {
        LogFacade.warn(TAG, "onUserAdded|" + user.toString());
        // contains relies on AHRtcChatUser.equals; a user already present is ignored and no count
        // change is reported.
        if (!userList.contains(user)) {
            userList.add(user);
            onEntryUserChanged(userList.size());
        }
    }

    public void onUserRemoved(AHRtcChatUser user) {
        LogFacade.warn(TAG, "onUserRemoved|" + user.toString());
        // The key is the Base64 encoding of the user id's bytes without line breaks; with no
        // matching member, or with the app in the background, the user leaves without a toast.
        AHConferenceInfo.MemberDTO memberDTO = memberMap.get(Base64.encodeToString(user.userId.getBytes(), Base64.NO_WRAP));
        if (memberDTO != null) {
            if (RtcUtil.isAppInForeground()) {
                MessageUtils.showToast(GlobalConfig.getApplication(), memberDTO.nickName + "已退出会议");
            }
        }
        userList.remove(user);
        // The size is reported even if the user was not in the list, so the hook can receive an
        // unchanged count.
        onEntryUserChanged(userList.size());
    }

    /**
     * Overrides must call super (CallSuper), otherwise userList and the reported count stop
     * updating.
     */
    @CallSuper
    public void onRefreshUsers(Collection<AHRtcChatUser> users) {
        LogFacade.warn(TAG, "onRefreshUsers|" + users.size());
        userList.clear();
        userList.addAll(users);
        // The local user goes first after the copy, so the count includes it: three remote users
        // give onEntryUserChanged(4).
        userList.add(0, scene.getLocalUser());
        onEntryUserChanged(userList.size());
    }

    protected void setConferenceInfo(AHConferenceInfo conferenceInfo) {
        this.conferenceInfo = conferenceInfo;
    }

    protected void onMemberListReceived(AHConferenceMemberList memberInfoList) {
        for (AHConferenceInfo.MemberDTO memberDTO : memberInfoList.memberDTOList) {
            memberMap.put(memberDTO.userId, memberDTO);
        }
        // The host is written after the members, so a host whose userId also appears in
        // memberDTOList ends up mapped to the host entry.
        memberMap.put(memberInfoList.hostMemberDTO.userId, memberInfoList.hostMemberDTO);
        // Only users whose context is a MeetingItemViewHolder get their tile redrawn with the
        // merged map.
        for (AHRtcChatUser user : userList) {
            if (user.context instanceof AHMeetingPageAdapter.MeetingItemViewHolder) {
                AHMeetingPageAdapter.MeetingItemViewHolder holder = (AHMeetingPageAdapter.MeetingItemViewHolder) user.context;
                holder.showUserInfo(user, memberMap);
            }
        }
    }

    @Override
    @CallSuper
    public void onRoomStateChanged(AHRtcEngineState from, AHRtcEngineState to) {
        LogFacade.warn(TAG, "onRoomStateChanged|from:" + from + "|to:" + to);
        roomState = to;
        // The contains check keeps repeated MEETING or JOINED transitions from adding the local
        // user twice; a null local user is skipped until a later transition.
        if ((to == AHRtcEngineState.STATE_MEETING || to == AHRtcEngineState.STATE_JOINED)
                && scene.getLocalUser() != null && !userList.contains(scene.getLocalUser())) {
            LogFacade.warn(TAG, "add self user to userEntireList");
            userList.add(0, scene.getLocalUser());
            onEntryUserChanged(userList.size());
        }
    }

    @Override
    public void onSceneAttached(MeetingScene scene) {
        // scene is set before any observer is registered, because handlers such as onRefreshUsers
        // read scene.getLocalUser().
        this.scene = scene;

        // activity is passed as the lifecycle owner for every subscription below.
        viewModel.observeConferenceInfo(activity, this::setConferenceInfo);
        viewModel.observeMemberList(activity, this::onMemberListReceived);

        viewModel.observeUserList(activity, this::onRefreshUsers);
        viewModel.observeSpeakingUser(activity, this::onUserRemoved);
        viewModel.observeHostUser(activity, this::onUserAdded);
        viewModel.observeVideoUser(activity, this::onUserStatusChanged);
        viewModel.observeJoinedUser(activity, this::onSelfStatusChanged);

        viewModel.observeAudioUser(activity, this::onUserShareScreen);
        viewModel.observeNetworkUser(activity, this::onUserStopShareScreen);
        viewModel.observeMuteState(activity, this::onSelfShareScreen);
    }

    @CallSuper
    @Override
    public void release() {
        // After release, onSceneAttached cannot be called again because viewModel is null, and
        // handlers reading scene would fail; overrides must call super.
        activity = null;
        viewModel = null;
        this.scene = null;
    }
}
