/*
 * Shows a meeting's members in two tabs, joined and not joined, and keeps both lists in step with
 * live room events. onCreate binds the views, reads roomId from the intent and gets the room from
 * ConferenceBusiness. It then builds both fragments and tabs and requests the member list through
 * a MemberListCallback built with this activity. refreshMemberLists splits allMembers by status
 * into the two fragments and the tab titles. As a RemoteUserListener, each join or leave moves one
 * member between fragments, audio changes update mute flags, and the first onUsersUpdated records
 * a mute state per Base64-encoded user id. Invited members come back through onActivityResult with
 * request code 101.
 */
package com.briretec.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.meeting.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.view.loading.StateLayoutManager;
import com.briretec.meeting.fragment.MeetingMembersFragment;
import com.briretec.meeting.fragment.NotJoinMembersFragment;
import com.briretec.meeting.meetinglist.ConferenceListLayoutProvider;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.briretec.rtc.core.rtc.conference.ConferenceRoom;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.bean.AHRtcUser;
import com.briretec.rtccore.listener.RemoteUserListener;
import com.google.android.material.tabs.TabLayout;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议成员管理页
 */
public class AHMeetingMembersManagerActivity extends AHBaseActivity implements RemoteUserListener {

    LinearLayout controlBar;
    TabLayout tabLayout;
    FrameLayout container;
    ImageView backButton;
    TabLayout.Tab joinedTab;
    TabLayout.Tab notJoinedTab;
    MeetingMembersFragment membersFragment;
    NotJoinMembersFragment notJoinedFragment;
    StateLayoutManager loadingView;
    private AHConferenceInfo conferenceInfo;
    /**
     * Room id from the intent extras; when the intent has no extras it stays null and is passed on
     * as is to the room lookup, the fragments and the member request.
     */
    String roomId;

    //会议成员列表
    ArrayList<AHConferenceInfo.MemberDTO> allMembers = new ArrayList<>();
    //已入会人员
    ArrayList<AHConferenceInfo.MemberDTO> joinedMembers = new ArrayList<>();
    //未入会人员
    ArrayList<AHConferenceInfo.MemberDTO> notJoinedMembers = new ArrayList<>();
    /**
     * Room obtained in initData; initListeners registers on it and onDestroy unregisters from it.
     */
    ConferenceRoom rtcManager;
    Map<String, String> extraParams = new HashMap<>();

    /**
     * Mute flag per Base64-encoded user id, 1 for muted and 0 for not; null until the first
     * onUsersUpdated, which fills it once.
     */
    Map<String, Integer> muteStates;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtc_conference_activity_invitemeeting_manager);
        // Binds the views and wraps the control bar in the loading state; must run before
        // initData, which shows loading and builds the tabs on these views.
        this.refreshLoginState();
        initData();
        // Runs after initData because it uses rtcManager, which is set there.
        initListeners();
    }

    private void refreshLoginState() {
        container = findViewById(R.id.container);
        tabLayout = findViewById(R.id.tabLayout);
        backButton = findViewById(R.id.ic_back);
        controlBar = findViewById(R.id.ll_control);
        loadingView = StateLayoutManager.create(controlBar, new ConferenceListLayoutProvider());
    }

    private void initData() {
        if (!loadingView.isLoadingShown()) {
            loadingView.showLoading();
        }
        if (getIntent().getExtras() != null) {
            roomId = getIntent().getExtras().getString("roomId");
        }
        conferenceInfo = new AHConferenceInfo();
        conferenceInfo.roomId = roomId;
        // The room is looked up with an info object that carries only the room id.
        rtcManager = ConferenceBusiness.getInstance().getRoom(conferenceInfo);

        initFragments();
        loadMembers();
    }

    private void initFragments() {
        membersFragment = MeetingMembersFragment.newInstance(roomId);
        notJoinedFragment = NotJoinMembersFragment.newInstance(roomId);

        // Tabs are created before the first fragment is shown so the tab listener exists when the
        // user switches.
        initTabs();
        //默认显示已入会成员页
        showFragment("0");
    }

    private void initTabs() {
        joinedTab = tabLayout.newTab().setText("已入会");
        joinedTab.view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ahui_color_transparent));
        notJoinedTab = tabLayout.newTab().setText("未入会");
        notJoinedTab.view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ahui_color_transparent));
        tabLayout.addTab(joinedTab);
        tabLayout.addTab(notJoinedTab);
        addTabListener();
    }

    /**
     * Hides every fragment the manager holds, then shows the one with this tag, or adds it to
     * container under the tag on first use. An empty tag returns null before any transaction
     * starts. Example: the first call with "0" finds nothing by tag, so pickFragment gives
     * membersFragment, which is added with tag "0"; a later "0" finds it and only shows it.
     */
    Fragment showFragment(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = pickFragment(tag);
            if (fragment != null && !fragment.isAdded()) {
                LogFacade.info(pageName, "add fragment: " + tag);
                fragmentTransaction.add(R.id.container, fragment, tag);
            }
        } else {
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        // Runs the commit now so the next findFragmentByTag already sees a fragment added here.
        getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    private void hideFragments(@NonNull FragmentTransaction fragmentTransaction) {
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }
    }

    /**
     * Maps "0" to the joined-members fragment; every other non-empty tag gets the not-joined
     * fragment.
     */
    private Fragment pickFragment(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }

        Fragment targetFragment;
        switch (tag) {
            case "0":
                targetFragment = membersFragment;
                break;
            default:
                targetFragment = notJoinedFragment;
                break;
        }
        return targetFragment;
    }

    private void initListeners() {
        backButton.setOnClickListener(v -> finish());
        rtcManager.setRemoteUserListener(this);
        // Both the retry and the empty-state actions request the member list again.
        loadingView.setRetryListener(v -> loadMembers());
        loadingView.setEmptyTodoListener(v -> loadMembers());
    }


    private void addTabListener() {
        // The tab-selection listener is attached only while the tab bar is visible.
        if (tabLayout == null || tabLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        tabLayout.addOnTabSelectedListener(new MembersManagerTabListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the request code that showNotLoginView uses to open the invite page.
        if (requestCode == 101 && data != null) {
            ArrayList<AHConferenceInfo.MemberDTO> selectMember = data.getParcelableArrayListExtra("memberlist");
            if (selectMember == null || selectMember.size() <= 0) {
                //为空则不走邀请流程
                return;
            } else {
                // Each selected member becomes an AHRtcUser with only its userId and the fixed
                // role "doctor".
                List<AHRtcUser> members = new ArrayList<>();
                for (int i = 0; i < selectMember.size(); i++) {
                    AHRtcUser user = new AHRtcUser();
                    user.userId = selectMember.get(i).userId;
                    user.role = "doctor";
                    members.add(user);
                }

                rtcManager.inviteUsers(members, null, new InviteCallback(this));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rtcManager != null) {
            // Unregisters this activity from the room so later user events don't reach a destroyed
            // page.
            rtcManager.removeRemoteUserListener(this);
        }
    }

    // 打开邀请参会人页面
    public void showNotLoginView() {
        // Sends the full member list under "memberlist" and marks the page as opened from here;
        // the members picked there return in onActivityResult.
        UserTrack.trackEvent("a2ox2.members.bottombar.invation", "doctormeeting", null);
        Intent intent = new Intent();
        intent.setClass(getActivity(), AHInviteMeetingStaffActivity.class);
        intent.putParcelableArrayListExtra("memberlist", allMembers);
        intent.putExtra("membersManager", true);
        startActivityForResult(intent, 101);
    }

    // 一键补全
    public void hideNotLoginView() {
        UserTrack.trackEvent("a2ox2.members.bottombar.invatall", "doctormeeting", null);
        // Registers a NotifyCallback built with this activity on the room through
        // setRemoteUserListener.
        rtcManager.setRemoteUserListener(new NotifyCallback(this));
    }

    /**
     * 加载会议成员列表
     */
    final void loadMembers() {
        // The result goes to MemberListCallback, which is given this activity; the null argument
        // is passed through unchanged.
        ConferenceBusiness.getInstance().getMemberList(roomId, null, new MemberListCallback(this));
    }

    /**
     * 重新构建已入会和未入会用户列表并更新UI
     */
    final synchronized void refreshMemberLists() {
        // With no members loaded there is nothing to split, so the fragments and tab titles are
        // left as they are.
        if (allMembers == null || allMembers.size() == 0) {
            return;
        }

        if (joinedMembers != null && joinedMembers.size() > 0) {
            joinedMembers.clear();
        }
        if (notJoinedMembers != null && notJoinedMembers.size() > 0) {
            notJoinedMembers.clear();
        }

        for (int i = 0; i < allMembers.size(); i++) {
            // 同步参会人的禁麦状态
            if (null != muteStates && muteStates.size() > 0) {
                if (muteStates.containsKey(allMembers.get(i).userId)) {
                    allMembers.get(i).mute = muteStates.get(allMembers.get(i).userId);
                }
            }

            // Status "2", compared ignoring case, counts as joined; any other value, including the
            // "1" set when a member leaves, goes to the not-joined list.
            if (allMembers.get(i).status.equalsIgnoreCase("2")) {
                joinedMembers.add(allMembers.get(i));
            } else {
                notJoinedMembers.add(allMembers.get(i));
            }
        }

        membersFragment.setMembers(joinedMembers);
        notJoinedFragment.setMembers(notJoinedMembers);
        // Tab titles carry the counts: with 3 joined and 2 not joined they read 已入会（3） and 未入会（2）.
        joinedTab.setText("已入会（" + joinedMembers.size() + "）");
        notJoinedTab.setText("未入会（" + notJoinedMembers.size() + "）");
    }


    /**
     * 更新用户的入会状态，列表中找不到该用户时重新加载成员列表
     *
     * @param userId  作为主键的用户id
     * @param hasLeft 参会人是否已离会
     * @param mute    参会人的禁声状态，仅入会时使用
     */
    private void updateMemberStatus(String userId, boolean hasLeft, int mute) {
        // Ids are matched ignoring case. On the first match, the member moves between fragments
        // one at a time instead of in a full rebuild. The tab counts are then read back from the
        // fragments.
        for (int i = 0; i < allMembers.size(); i++) {
            if (userId.equalsIgnoreCase(allMembers.get(i).userId)) {
                if (!hasLeft) {
                    allMembers.get(i).mute = mute;
                    allMembers.get(i).status = "2";
                    //将入会的用户添加到已入会成员列表
                    membersFragment.insertMember(allMembers.get(i));
                    //从未入会人员列表中删除
                    notJoinedFragment.removeMember(allMembers.get(i));
                    joinedTab.setText("已入会（" + membersFragment.getMemberCount() + "）");
                    notJoinedTab.setText("未入会（" + notJoinedFragment.getMemberCount() + "）");
                } else {
                    allMembers.get(i).status = "1";
                    //从已入会人员列表中删除
                    membersFragment.removeMember(allMembers.get(i));
                    //将离会的用户添加到未入会成员列表
                    notJoinedFragment.addMember(allMembers.get(i));
                    joinedTab.setText("已入会（" + membersFragment.getMemberCount() + "）");
                    notJoinedTab.setText("未入会（" + notJoinedFragment.getMemberCount() + "）");
                }
                return;
            }
        }
        // An id not found in allMembers means the list is stale, so the whole member list is
        // requested again.
        loadMembers();
    }

    /**
     * 设置参会人的禁麦状态
     */
    private void setMemberMuted(String userId, boolean isMuted) {
        // Converts the flag to the 1/0 form that members store.
        membersFragment.updateMute(userId, isMuted ? 1 : 0);
    }

    /**
     * 将用户id进行Base64编码
     */
    private String encodeUserId(String userId) {
        if (userId == null) {
            return null;
        }
        // NO_WRAP keeps the result on one line with no trailing newline, so it can be compared
        // directly with the member ids held in allMembers.
        return Base64.encodeToString(userId.getBytes(), Base64.NO_WRAP);
    }

    @Override
    public String getspm() {
        return "a2ox2.members.0.0";
    }

    @Override
    public String getEvct() {
        return "doctormeeting";
    }

    @Override
    public Map<String, String> getPageUTParams() {
        return null;
    }

    @Override
    public void onUserJoined(AHRtcChatUser user) {
        // 入会的用户如果是禁麦，设置禁麦标识
        int muted = (user.isAudioMuted || !user.isAudioEnable) ? 1 : 0;
        // Room ids are Base64-encoded before matching because members are looked up by the encoded
        // form.
        updateMemberStatus(encodeUserId(user.userId), false, muted);
    }

    @Override
    public void onUserLeft(AHRtcChatUser user) {
        // The mute value 0 is a placeholder here, since the leave path of updateMemberStatus does
        // not read it.
        updateMemberStatus(encodeUserId(user.userId), true, 0);
    }

    @Override
    public void onUserVideoChanged(AHRtcChatUser user) {
        //ignore
    }

    @Override
    public void onUserAudioChanged(AHRtcChatUser user) {
        // 修改禁麦状态
        boolean userMuted = (user.isAudioMuted || !user.isAudioEnable);
        setMemberMuted(encodeUserId(user.userId), userMuted);
    }

    @Override
    public void onUsersUpdated(Collection<AHRtcChatUser> remoteUsers) {
        // Only the first snapshot is recorded; later calls return at once, so after that mute
        // changes reach the list only through join and audio events.
        if (muteStates != null) {
            return;
        }

        muteStates = new HashMap<>();
        for (AHRtcChatUser user: remoteUsers) {
            // 记录远端用户的禁麦状态
            int muted = (user.isAudioMuted || !user.isAudioEnable) ? 1 : 0;
            muteStates.put(encodeUserId(user.userId), muted);
        }
        // Rebuilds the lists so the recorded mute flags are copied onto the matching members.
        refreshMemberLists();
    }

    @Override
    public void onUserAudioMuted(AHRtcChatUser user) {
        //ignore
    }

    @Override
    public void onUserVideoMuted(AHRtcChatUser user) {
        //ignore
    }
}
