package com.briretec.meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.briretec.media.utils.MediaLog;
import com.briretec.meeting.AHMeetingPageAdapter;
import com.briretec.meeting.MeetingItemDecoration;
import com.briretec.meeting.MeetingScene;
import com.briretec.meeting.MeetingViewModel;
import com.briretec.meeting.component.BigScreenUserView;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceMemberList;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.config.AHRtcConfigHelper;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits the meeting's users into pages of at most maxPageSize and shows each page as a six-span
 * grid RecyclerView inside a ViewPager. users keeps everyone in display order, while pages,
 * recyclerViews, pageAdapters and decorations are parallel lists with one entry per page, appended
 * together by createPage. Replacements, appends and removals on the last page are done in place
 * with only that page's adapter notified; changes that would shift users across page boundaries
 * rebuild every page through refreshUsers. Member details from the view model are cached in
 * memberMap for rebinding, and grid selections are forwarded to the big-screen component.
 */
public class AHMeetingMainViewPagerAdapter extends PagerAdapter implements AHMeetingPageAdapter.UserSelectListener {

    private static final String TAG = AHMeetingMainViewPagerAdapter.class.getName();
    /**
     * Static, so the value read from config in the constructor is shared by every instance; 9
     * applies only until one is built.
     */
    private static int maxPageSize = 9;
    private List<AHMeetingPageAdapter> pageAdapters;
    private List<RecyclerView> recyclerViews;
    private List<AHRtcChatUser> users;
    private BigScreenUserView component;
    private MeetingScene scene;
    private List<List<AHRtcChatUser>> pages;
    private Context context;
    private MeetingViewModel viewModel;
    private List<MeetingItemDecoration> decorations;
    private Map<String, AHConferenceInfo.MemberDTO> memberMap;

    public AHMeetingMainViewPagerAdapter(Context context, BigScreenUserView component) {
        this.component = component;
        decorations = new ArrayList<>();
        recyclerViews = new ArrayList<>();
        pageAdapters = new ArrayList<>();
        users = new ArrayList<>();
        pages = new ArrayList<>();
        this.context = context;
        maxPageSize = AHRtcConfigHelper.getInstance().getCachedConfig().getMeetingPageMax();
        memberMap = new HashMap<>();
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(MeetingViewModel.class);
        viewModel.observeMemberList((FragmentActivity) context, this::updateMembers);
    }

    private void updateMembers(AHConferenceMemberList list) {
        memberMap.clear();
        for(AHConferenceInfo.MemberDTO memberDTO : list.memberDTOList) {
            memberMap.put(memberDTO.userId, memberDTO);
        }
        // The host is put last, so it replaces any member entry with the same userId.
        memberMap.put(list.hostMemberDTO.userId, list.hostMemberDTO);
    }

    public List<AHRtcChatUser> getUsers() {
        return users;
    }

    public List<List<AHRtcChatUser>> getPages() {
        return pages;
    }

    public void setScene(MeetingScene scene) {
        this.scene = scene;
    }

    public void removeUser(AHRtcChatUser user) {
        int indexOfUser = users.indexOf(user);
        // Removal goes ahead only for a positive index; since the user at index 0 then stays, page
        // 0 is never emptied here.
        if(indexOfUser > 0) {
            int pageIndex = getPageIndex(indexOfUser);
            // Only the last page can shrink without moving later users forward; removing from an
            // earlier page would shift every following user, so that case rebuilds all pages.
            if(pageIndex >= pages.size() - 1) {
                users.remove(user);
                (pages.get(pageIndex)).remove(user);
                if (pageIndex == 0 && users.size() == 1) {
                    // getCount() depends on users.size()
                    notifyDataSetChanged();
                }
                // An emptied last page is dropped together with the last entry of each parallel
                // list, keeping their indexes aligned.
                if (pages.get(pageIndex).size() == 0) {
                    pages.remove(pageIndex);
                    decorations.remove(decorations.size() - 1);
                    recyclerViews.remove(recyclerViews.size() - 1);
                    pageAdapters.remove(pageAdapters.size() - 1);
                    notifyDataSetChanged();
                }
                pageAdapters.get(pageAdapters.size() - 1).notifyDataSetChanged();
            } else {
                users.remove(user);
                refreshUsers(users);
            }
        } else {
            MediaLog.error(TAG,"can't find user:" + user.toString());
        }
    }

    public void addSelfUser(AHRtcChatUser newUser) {
        LogFacade.warn(TAG,"addSelfUser|" + newUser.toString());
        if (users.contains(newUser)) {
            return;
        }
        users.add(0, newUser);
        if(this.pages.size() == 0) {
            this.pages.add(new ArrayList<>());
            this.pages.get(this.pages.size() - 1).add(newUser);
            this.createPage(this.pages.get(0));
            this.notifyDataSetChanged();
        } else if(this.pages.size() == 1 && this.pages.get(0).size() < maxPageSize) {
            if(!this.pages.get(0).contains(newUser)) {
                (this.pages.get(0)).add(0, newUser);
                this.pageAdapters.get(pageAdapters.size() - 1).notifyDataSetChanged();
            }
        } else {
            refreshUsers(users);
        }
    }

    public void updateUser(AHRtcChatUser newUser) {
        for (AHRtcChatUser user : users) {
            // Users are matched by userId rather than by object, and TextUtils.equals treats two
            // null ids as equal.
            if (user == null || !TextUtils.equals(user.userId, newUser.userId)) {
                continue;
            }

            int position = users.indexOf(user);
            LogFacade.warn(TAG,"new added user out of state:update|" + newUser.userId);
            if (position >= 0) {
                // set does not change the list's structure, so the enhanced for loop is not
                // disturbed, and the method returns right after.
                users.set(position, newUser);
                // Example with maxPageSize 9: index 10 maps to page 1, slot 1.
                int pageIndex = getPageIndex(position);
                int posInPage = getPositionInPage(position);
                if (pages == null || pages.size() <= pageIndex || pages.get(pageIndex) == null) {
                    return;
                }
                if (pageAdapters == null || pageAdapters.size() <= pageIndex || pageAdapters.get(pageIndex) == null) {
                    return;
                }
                pages.get(pageIndex).set(posInPage, newUser);
                pageAdapters.get(pageIndex).notifyItemChanged(posInPage);
                return;
            }
        }
        //add new user
        this.users.add(newUser);
        // Unmatched users are appended; a new page is opened only when none exists or the last one
        // is full.
        if(pages.size() == 0 || pages.get(pages.size() - 1).size() >= maxPageSize) {
            pages.add(new ArrayList<>());
            pages.get(pages.size() - 1).add(newUser);
            createPage(pages.get(pages.size() - 1));
            notifyDataSetChanged();
        } else {
            pages.get(pages.size() - 1).add(newUser);
            if (users.size() == 2) {
                // getCount() depends on users.size()
                notifyDataSetChanged();
            }
        }
        pageAdapters.get(pageAdapters.size() - 1).notifyDataSetChanged();
    }

    public void refreshUserInfo(AHRtcChatUser user) {
        if (user == null) {
            return;
        }

        this.users.indexOf(user);
        // Only when the user's context field holds a MeetingItemViewHolder is that holder rebound
        // with the current memberMap; otherwise nothing is redrawn.
        if(user.context instanceof AHMeetingPageAdapter.MeetingItemViewHolder) {
            ((AHMeetingPageAdapter.MeetingItemViewHolder) user.context).bindUser(user, memberMap);
        }
    }

    public void refreshUsers(List<AHRtcChatUser> users) {
        LogFacade.warn(TAG,"onRefreshUsers|remote|" + users.size());
        // An empty list is ignored, leaving the current users and pages in place.
        if(users.size() == 0) {
            return;
        }
        this.users = new ArrayList<>(users);
        this.pages.clear();
        decorations.clear();
        recyclerViews.clear();
        pageAdapters.clear();
        for (AHRtcChatUser user : this.users) {
            // Users are cut into chunks in order; e.g. 20 users with maxPageSize 9 give pages of
            // 9, 9 and 2.
            if(this.pages.size() == 0 || this.pages.get(this.pages.size() - 1) == null || this.pages.get(this.pages.size() -1).size() == maxPageSize) {
                List<AHRtcChatUser> page = new ArrayList<>();
                page.add(user);
                this.pages.add(page);
            } else {
                pages.get(pages.size() - 1).add(user);
            }
        }

        LogFacade.warn(TAG,"onRefreshUsers|" + this.users.size()
                + "|subListCount:" +  this.users.size()
                + "|lastPageListSize:" + pages.get(pages.size() - 1).size());
        // Page count from the last index: getPageIndex(19) + 1 = 3 for the example above, matching
        // the pages just built.
        int pages = getPageIndex(this.users.size() - 1) + 1;
        for (int i = 0; i < pages; i++) {
            createPage(this.pages.get(i));
        }
        this.notifyDataSetChanged();
    }

    private void createPage(List<AHRtcChatUser> list) {
        LogFacade.warn(TAG,"generateNewRecyclerView|" + list.size());
        RecyclerView recyclerView = new RecyclerView(context);
        AHMeetingPageAdapter adapter = new AHMeetingPageAdapter((FragmentActivity) context, list, this.component);
        adapter.setUserSelectListener(this);
        MeetingItemDecoration decoration = new MeetingItemDecoration(context);
        // Six spans let PageSpanSizeLookup lay a page out in one, two or three columns by giving
        // items 6, 3 or 2 spans.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 6);
        layoutManager.setSpanSizeLookup(new PageSpanSizeLookup(this, adapter));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);
        decorations.add(decoration);
        recyclerViews.add(recyclerView);
        pageAdapters.add(adapter);

    }

    public int getPageIndex(int position) {
        return position / maxPageSize;
    }
    public int getPositionInPage(int position) {
        return position % maxPageSize;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so pages created or dropped above are picked up.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // With one user or none no page is shown, which is why the methods above notify the pager
        // when users.size() crosses between 1 and 2.
        if(this.users.size() <= 1) {
            return 0;
        } else {
            return this.recyclerViews.size();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout view = new RelativeLayout(context);
        // A new wrapper is built each time around the stored RecyclerView, which keeps its adapter
        // and grid across re-instantiation.
        view.addView(recyclerViews.get(position), new PageLayoutParams(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewGroup) object).removeAllViews();
        // The RecyclerView was first detached from its wrapper, since a View can have only one
        // parent and instantiateItem adds it to a new wrapper.
        container.removeView((View) object);
    }

    @Override
    public void onUserSelected(AHRtcChatUser user) {
        if(this.component != null) {
            // Acts only in view mode 2: a user with unmuted, enabled camera video that has a
            // surface and is not flagged isAppBackground, or one sharing a screen surface,
            // switches to mode 0; anyone else switches to mode 1.
            if(this.component.getViewMode() == 2) {
                if(!user.isVideoMuted && user.isVideoEnable && user.cameraSurface != null && !user.isAppBackground
                    || user.screenSurface != null && user.isShareScreen) {
                    this.component.setViewMode(user, 0);
                    return;
                }
                this.component.setViewMode(user, 1);
            }
        }

    }


}
