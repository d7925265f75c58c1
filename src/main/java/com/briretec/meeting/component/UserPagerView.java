/*
 * Lays out the big-screen view above a ViewPager of user tile pages and keeps the two in step. It
 * forwards scene attachment and room-state changes to the big-screen view. User add, remove and
 * refresh events update the pager adapter. After page changes, removals and refreshes it calls
 * setUserAudioEnabled on the scene: true for users on the visible page, false for the rest. The
 * user on the big screen is left out of the false calls while the big screen shows them.
 */
package com.briretec.meeting.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.briretec.client.meeting.R;
import com.briretec.media.utils.MediaLog;
import com.briretec.meeting.MeetingScene;
import com.briretec.meeting.adapter.AHMeetingMainViewPagerAdapter;
import com.briretec.meeting.component.eventbus.AHLocalUserStatusEvent;
import com.briretec.meeting.component.indicator.VpIndicatorView;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.taobao.diandian.util.LogFacade;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 分页视图组件
 */
public class UserPagerView extends MeetingComponentBase {

    /**
     * Log tag used by this view's log calls.
     */
    protected static final String TAG5 = "ab";
    private boolean isStarted = false;
    private boolean isPortrait = false;

    /**
     * 大流主视图
     */
    private BigScreenUserView conferenceView;

    private View rootView;
    private ViewPager viewPager;
    private AHMeetingMainViewPagerAdapter pagerAdapter;
    private VpIndicatorView indicator;

    /**
     * The big-screen view is placed inside this layout's surface container and also handed to the
     * pager adapter. The page-change listener is added last, so only pages changed later trigger
     * subscription.
     */
    public UserPagerView(FragmentActivity activity, BigScreenUserView conferenceView, boolean isPortrait) {
        super(activity);
        if (memberMap == null) {
            memberMap = new HashMap<>();
        }
        this.isPortrait = isPortrait;
        this.conferenceView = conferenceView;
        rootView = LayoutInflater.from(activity).inflate(R.layout.ah_conference_room_user_pager, null);
        ViewGroup videoContainer = rootView.findViewById(R.id.ah_surface_container);
        videoContainer.addView(conferenceView.getView());

        viewPager = rootView.findViewById(R.id.view_pager);
        pagerAdapter = new AHMeetingMainViewPagerAdapter(activity, conferenceView);
        viewPager.setAdapter(pagerAdapter);

        indicator = rootView.findViewById(R.id.indicator);
        indicator.bindViewPager(viewPager);

        viewPager.addOnPageChangeListener(new UserPageChangeListener(this));
    }

    /**
     * Example: pages [[A,B],[C]] with pos 1 enable C and disable A and B. If A is on the big
     * screen in mode 0 or 1, A is skipped and keeps its current setting. An out-of-range pos
     * disables everyone except that big-screen user.
     */
    void subscribePageStreams(int pos) {
        MediaLog.warn(TAG5,"subCurrentPageVideoStream","position:" + pos);
        List<List<AHRtcChatUser>> pages = pagerAdapter.getPages();
        for (int i = 0; i < pages.size(); i++) {
            List<AHRtcChatUser> users = pages.get(i);
            if (i == pos) {
                for (AHRtcChatUser user : users) {
                    scene.setUserAudioEnabled(user.userId, true);
                }
            } else {
                for (AHRtcChatUser user : users) {
                    if (conferenceView.getViewMode() == 0 || conferenceView.getViewMode() == 1) {
                        if (conferenceView.getCurrentUser() == user) {
                            continue;
                        }
                    }
                    scene.setUserAudioEnabled(user.userId, false);
                }
            }

        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void release() {
        super.release();
    }

    public void onEventMainThread(AHLocalUserStatusEvent event) {
        // Refreshes the local user's tile only if the adapter already holds the local user.
        if (pagerAdapter != null && pagerAdapter.getUsers().contains(scene.getLocalUser())) {
            onUserStatusChanged(scene.getLocalUser());
        }
    }

    @Override
    protected void onSelfStatusChanged(AHRtcChatUser user) {
        super.onSelfStatusChanged(user);
        if (scene != null) {
            final AHRtcChatUser localUser = scene.getLocalUser();
            onUserStatusChanged(localUser);
        }
    }

    @Override
    public void onUserRemoved(AHRtcChatUser user) {
        super.onUserRemoved(user);
        // Removing a user can shift tiles between pages, so subscriptions are recomputed for the
        // page now showing.
        pagerAdapter.removeUser(user);
        subscribePageStreams(viewPager.getCurrentItem());

    }

    @Override
    public void onUserAdded(AHRtcChatUser user) {
        super.onUserAdded(user);
        pagerAdapter.updateUser(user);
        // Audio for the new user is enabled only while the last page is showing. Example: with 3
        // pages and current item 2, 2 equals 3-1, so it is enabled.
        scene.setUserAudioEnabled(user.userId, viewPager.getCurrentItem() == pagerAdapter.getPages().size() - 1);
    }

    @Override
    public void onUserStatusChanged(AHRtcChatUser user) {
        // Only the adapter's tile is refreshed; the base class handler is not called here.
        pagerAdapter.refreshUserInfo(user);
    }

    @Override
    public void onRefreshUsers(Collection<AHRtcChatUser> userListNow) {
        super.onRefreshUsers(userListNow);
        LogFacade.warn(TAG5,
                "onRefreshUsers|" + userListNow.size());
        // Passes the base class's userList, which super.onRefreshUsers has just handled, rather
        // than the collection given in.
        pagerAdapter.refreshUsers(userList);
        subscribePageStreams(viewPager.getCurrentItem());

    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState previousState, AHRtcEngineState currentState) {
        super.onRoomStateChanged(previousState, currentState);
        // On join, the local user is added to the pager before the big-screen view reacts to the
        // same state.
        if (currentState == AHRtcEngineState.STATE_JOINED || currentState == AHRtcEngineState.STATE_MEETING) {
            AHRtcChatUser selfUser = scene.getLocalUser();
            if (selfUser != null)
                pagerAdapter.addSelfUser(selfUser);
        }
        conferenceView.onRoomStateChanged(previousState, currentState);
    }

    @Override
    public void onSceneAttached(MeetingScene scene) {
        super.onSceneAttached(scene);
        conferenceView.onSceneAttached(scene);
        // The conference info observed from the view model is stored for the base class's use.
        viewModel.observeConferenceInfo(activity, this::setConferenceInfo2);
        if (pagerAdapter != null) {
            pagerAdapter.setScene(scene);
        }
    }

    private void setConferenceInfo2(AHConferenceInfo conferenceInfo) {
        this.conferenceInfo = conferenceInfo;
    }
}
