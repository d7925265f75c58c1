/*
 * Holds meeting state as LiveData for lifecycle-aware UI observers. Screens register through the
 * observe methods, which tie each observer to its lifecycle owner so delivery stops when that
 * owner is destroyed. The two fetch methods start requests on the ConferenceBusiness singleton;
 * their callback objects keep a reference to this model and write a non-null result into
 * memberList or conferenceInfo, which then reaches the observers of that field. The other LiveData
 * fields are not private, so code elsewhere can set them directly.
 */
package com.briretec.meeting;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceMemberList;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.listener.RtcStats;

import java.util.Collection;

public class MeetingViewModel extends ViewModel {

    /**
     * 当前主持人User
     */
    protected final MutableLiveData<AHRtcChatUser> hostUser = new MutableLiveData<>();

    /**
     * 当前谁在说话
     */
    protected final MutableLiveData<AHRtcChatUser> speakingUser = new MutableLiveData<>();

    /**
     * 当前谁打开摄像头
     */
    protected final MutableLiveData<AHRtcChatUser> videoUser = new MutableLiveData<>();

    /**
     * 音频变化的用户
     */
    protected final MutableLiveData<AHRtcChatUser> audioUser = new MutableLiveData<>();

    /**
     * 网络质量有变动的用户
     */
    protected final MutableLiveData<AHRtcChatUser> networkUser = new MutableLiveData<>();

    /**
     * 静音状态变化
     */
    public final MutableLiveData<Boolean> muteState = new MutableLiveData<>();

    /**
     * 加入会议的用户
     */
    protected final MutableLiveData<AHRtcChatUser> joinedUser = new MutableLiveData<>();

    /**
     * 会议中的用户列表
     */
    protected final MutableLiveData<Collection<AHRtcChatUser>> userList = new MutableLiveData<>();

    /**
     * 当前网络质量
     */
    protected final MutableLiveData<RtcStats.ConnectionStats> qualityState = new MutableLiveData<>();

    /**
     * 会议成员列表
     */
    final MutableLiveData<AHConferenceMemberList> memberList = new MutableLiveData<>();

    /**
     * 会议信息
     */
    final MutableLiveData<AHConferenceInfo> conferenceInfo = new MutableLiveData<>();

    /**
     * Like each observe method here, the observer receives the latest value, if one was set, once
     * the owner is at least started, and then every later change; the registration is removed when
     * the owner is destroyed.
     */
    public void observeHostUser(@NonNull LifecycleOwner owner, @NonNull Observer<AHRtcChatUser> observer) {
        hostUser.observe(owner, observer);
    }

    public void observeSpeakingUser(@NonNull LifecycleOwner owner, @NonNull Observer<AHRtcChatUser> observer) {
        speakingUser.observe(owner, observer);
    }

    public void observeVideoUser(@NonNull LifecycleOwner owner, @NonNull Observer<AHRtcChatUser> observer) {
        videoUser.observe(owner, observer);
    }

    public void observeAudioUser(@NonNull LifecycleOwner owner, @NonNull Observer<AHRtcChatUser> observer) {
        audioUser.observe(owner, observer);
    }

    public void observeNetworkUser(@NonNull LifecycleOwner owner, @NonNull Observer<AHRtcChatUser> observer) {
        networkUser.observe(owner, observer);
    }

    public void observeMuteState(@NonNull LifecycleOwner owner, @NonNull Observer<Boolean> observer) {
        muteState.observe(owner, observer);
    }

    public void observeJoinedUser(@NonNull LifecycleOwner owner, @NonNull Observer<AHRtcChatUser> observer) {
        joinedUser.observe(owner, observer);
    }

    public void observeUserList(@NonNull LifecycleOwner owner, @NonNull Observer<Collection<AHRtcChatUser>> observer) {
        userList.observe(owner, observer);
    }

    public void observeMemberList(@NonNull LifecycleOwner owner, @NonNull Observer<AHConferenceMemberList> observer) {
        memberList.observe(owner, observer);
    }

    /**
     * The result arrives later in MemberListCallback; a failed or null result leaves memberList
     * unchanged, so observers receive nothing.
     */
    public void fetchMemberList(String conferenceId) {
        ConferenceBusiness.getInstance().getMemberList(conferenceId, new MemberListCallback(this));
    }

    public void observeConferenceInfo(@NonNull LifecycleOwner owner, @NonNull Observer<AHConferenceInfo> observer) {
        conferenceInfo.observe(owner, observer);
    }

    /**
     * Follows the same flow as fetchMemberList, ending in conferenceInfo through
     * ConferenceInfoCallback; an observer added after the result arrives still gets the stored
     * value.
     */
    public void fetchConferenceInfo(String conferenceId) {
        ConferenceBusiness.getInstance().getConferenceDetail(conferenceId, new ConferenceInfoCallback(this));
    }
}
