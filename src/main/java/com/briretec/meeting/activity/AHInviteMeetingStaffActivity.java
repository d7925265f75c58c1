/*
 * Shows a screen for picking contacts to invite into a meeting. onCreate finds the views, shows a
 * loading state and requests the contact relation list with a ContactListCallback. showContacts
 * takes a ContractRelationListDTO, preselects the members passed in the intent, gives the lists to
 * a ContactsManager and the search view, and then picks which tab fragments to show. Check changes
 * arrive through onContactsChanged, which updates the selected map and count and pushes the change
 * to the search view and to whichever fragments exist. onDestroy clears the dispatcher's
 * listeners.
 */
package com.briretec.meeting.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.rtc.R;
import com.briretec.client.view.loading.StateLayoutManager;
import com.briretec.meeting.business.MeetingApiBusiness;
import com.briretec.meeting.business.out.ContractRelationListDTO;
import com.briretec.meeting.component.InviteMeetingSearchView;
import com.briretec.meeting.contacts.ContactsManager;
import com.briretec.meeting.contacts.data.ContactsChangeDispatcher;
import com.briretec.meeting.contacts.data.ContactsChangeListener;
import com.briretec.meeting.fragment.DoctorListFragment;
import com.briretec.meeting.fragment.UsuallyContactsFragment;
import com.briretec.meeting.meetinglist.ConferenceListLayoutProvider;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.google.android.material.tabs.TabLayout;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请联系人界面
 */
public class AHInviteMeetingStaffActivity extends AHBaseActivity implements ContactsChangeListener {

    /**
     * Log tag used when showFragment adds a fragment.
     */
    private final String TAG = AHInviteMeetingStaffActivity.class.getSimpleName();
    /**
     * 常用联系人tab
     */
    public final String usuallyTabTag = "tabUsuallyContainer";
    /**
     * 医生名单tab
     */
    public final String doctorTabTag = "tabDoctormembersContainer";

    /**
     * Created lazily on the first loadContacts call and reused on later calls.
     */
    private MeetingApiBusiness business;

    FrameLayout container;
    TextView confirmButton;
    TabLayout tabLayout;
    ImageView backButton;
    RelativeLayout searchContainer;
    InviteMeetingSearchView searchView;
    LinearLayout memberContainer;
    TextView selectedCountView;
    RelativeLayout contentContainer;
    /**
     * 常用联系人Fragment
     */
    UsuallyContactsFragment usuallyContactsFragment;
    /**
     * 医生名单Fragment
     */
    DoctorListFragment doctorListFragment;

    /**
     * loading view
     */
    StateLayoutManager loadingView;

    /**
     * Read from the "memberlist" intent extra in showContacts; null when the extra is absent.
     */
    ArrayList<AHConferenceInfo.MemberDTO> members;

    /**
     * 会中成员
     */
    Map<String, String> selectedMembers;
    /**
     * Keyed by userId with nickName values, like selectedMembers, but filled only when the screen
     * is opened with "membersManager" true.
     */
    Map<String, String> managerMembers;
    boolean isManager;
    /**
     * Replaced by a new instance on every loadContacts call, so any state from an earlier load is
     * dropped; getContactsAdapter hands out the current one.
     */
    ContactsManager contactsAdapter;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rtc_conference_activity_invitemeeting_staff_main);

        // Must run first, because loadContacts and bindListeners both use loadingView and the
        // views found here.
        initViews();

        loadContacts();
        bindListeners();
    }

    private void initViews() {
        container = findViewById(R.id.container);
        confirmButton = findViewById(R.id.tv_sure);
        tabLayout = findViewById(R.id.tabLayout);
        backButton = findViewById(R.id.ic_back);
        searchContainer = findViewById(R.id.ff_tvsearch);
        memberContainer = findViewById(R.id.ll_invite_member);
        searchView = findViewById(R.id.invitemeeting_search_view);
        selectedCountView = findViewById(R.id.tv_hadchoiced_nums);
        contentContainer = findViewById(R.id.rr_content);

        // The loading view is built over contentContainer with a ConferenceListLayoutProvider, so
        // it covers the content area rather than the whole screen.
        loadingView = StateLayoutManager.create(contentContainer, new ConferenceListLayoutProvider());
    }

    /**
     * 加载联系人数据
     */
    final void loadContacts() {
        // Skips showLoading when the loading state is already on screen, so a repeated call does
        // not show it twice.
        if (!loadingView.isLoadingShown()) {
            loadingView.showLoading();
        }

        if (business == null) {
            business = new MeetingApiBusiness();
        }

        // A fresh manager is created on each call and filled later by showContacts.
        contactsAdapter = new ContactsManager();

        // The request id is the hashCode of the API name string, so every call passes the same
        // int.
        business.queryContactRelationList("mtop.briretec.common.rtc.meeting.querycontactrelationlist".hashCode(), new ContactListCallback(this));
    }

    /**
     * 展示联系人数据
     *
     * @param relationListDTO 联系人数据
     */
    void showContacts(ContractRelationListDTO relationListDTO) {
        // Intent extras are read here rather than in onCreate; a null or empty list leaves nothing
        // preselected.
        members = getIntent().getParcelableArrayListExtra("memberlist");
        isManager = getIntent().getBooleanExtra("membersManager", false);
        selectedMembers = new HashMap<>();
        managerMembers = new HashMap<>();
        // Each passed member is preselected under its userId, so two entries with the same userId
        // count once.
        if (members != null && members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                selectedMembers.put(members.get(i).userId, members.get(i).nickName);
                if (isManager) {
                    managerMembers.put(members.get(i).userId, members.get(i).nickName);
                }
            }
        }

        // Registered only after selectedMembers exists, because onContactsChanged writes to that
        // map.
        ContactsChangeDispatcher.getInstance().addListener(this);

        // The last argument is the inverse of isManager: opening with membersManager true passes
        // false.
        contactsAdapter.setData(relationListDTO.contactDTOList, relationListDTO.frequentContactDTOList, selectedMembers, !isManager);
        // The count is the number of distinct userIds; three members with different ids show "3",
        // and the manager receives the same number.
        selectedCountView.setText(selectedMembers.size() + "");
        contactsAdapter.setSelectedPosition(selectedMembers.size());
        searchView.setData(relationListDTO.contactDTOList);

        setupTabs(relationListDTO);
    }

    /**
     * 设置Tab
     *
     * @param relationListDTO 联系人数据
     */
    private void setupTabs(ContractRelationListDTO relationListDTO) {
        // With no data, no tab or fragment is set up and the loading view is left as it is.
        if (relationListDTO == null) {
            return;
        }
        // Contacts present but no frequent contacts: only the doctor list is shown and the tab bar
        // is hidden. If both lists are empty, neither branch runs and no fragment is shown.
        if (relationListDTO != null && relationListDTO.contactDTOList != null && relationListDTO.contactDTOList.size() > 0 && (relationListDTO.frequentContactDTOList == null || relationListDTO.frequentContactDTOList.size() == 0)) {
            showFragment(doctorTabTag);
            tabLayout.setVisibility(View.GONE);
        } else if (relationListDTO.frequentContactDTOList != null && relationListDTO.frequentContactDTOList.size() != 0 ) {
            TabLayout.Tab tabUsuall = tabLayout.newTab().setText("常用联系人");
            // Tab backgrounds are made transparent so that only the text marks each tab.
            tabUsuall.view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ahui_color_transparent));
            TabLayout.Tab tabDoctor = tabLayout.newTab().setText("医生名单");
            tabDoctor.view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ahui_color_transparent));
            tabLayout.addTab(tabUsuall);
            tabLayout.addTab(tabDoctor);
            tabLayout.setVisibility(View.VISIBLE);

            // The tab listener is added only in the two-tab case, since the single-list case hides
            // the tab bar.
            addTabListener();

            //默认常用联系人
            showFragment(usuallyTabTag);
        }
    }

    /**
     * 显示对应Fragment
     */
    final Fragment showFragment(String fragmentTag) {
        // An empty tag returns null without starting a transaction.
        if (TextUtils.isEmpty(fragmentTag)) {
            return null;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every fragment in the same transaction means only the requested one is visible
        // after the commit.
        hideAllFragments(transaction);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // A tag not yet in the manager creates or reuses the cached instance and adds it under
        // that tag, so the next call finds it and only shows it.
        if (fragment == null) {
            fragment = createFragment(fragmentTag);
            // The isAdded check keeps a cached instance from being added a second time.
            if (fragment != null && !fragment.isAdded()) {
                LogFacade.info(TAG, "add fragment: " + fragmentTag);
                transaction.add(R.id.container, fragment, fragmentTag);
            }
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss does not throw after state is saved; executePendingTransactions
        // applies the change at once, so the returned fragment is already attached.
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction FragmentTransaction
     */
    private void hideAllFragments(@NonNull FragmentTransaction transaction) {
        // Every non-null fragment known to the manager is hidden, whatever its tag.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() != 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
    }

    /**
     * 创建Fragment
     */
    private Fragment createFragment(String fragmentTag) {
        if (TextUtils.isEmpty(fragmentTag)) {
            return null;
        }
        Fragment fragment = null;
        // Any tag other than usuallyTabTag, including doctorTabTag, yields the doctor list
        // fragment.
        switch (fragmentTag) {
            case usuallyTabTag:
                // Instances are kept in fields so onContactsChanged can reach them directly.
                if (usuallyContactsFragment == null) {
                    usuallyContactsFragment = UsuallyContactsFragment.newInstance();
                }
                fragment = usuallyContactsFragment;
                break;
            default:
                if (doctorListFragment == null) {
                    doctorListFragment = DoctorListFragment.newInstance();
                }
                fragment = doctorListFragment;
                break;
        }
        return fragment;
    }

    /**
     * 添加监听事件
     */
    private void bindListeners() {
        //关闭
        backButton.setOnClickListener(new InviteStaffCloseListener(this));
        //点击搜索布局
        searchContainer.setOnClickListener(new InviteStaffSearchClickListener(this));
        //搜索请求
        searchView.setOnSearchAction(new InviteStaffSearchCallback(this));
        //确定
        confirmButton.setOnClickListener(new InviteStaffFinishListener(this));

        // Both the retry action and the empty-state action of the loading view get update
        // listeners bound to this activity.
        loadingView.setRetryListener(new InviteStaffUpdateClickListener(this));
        loadingView.setEmptyTodoListener(new InviteStaffUpdateButtonListener(this));
    }

    /**
     * 监听切换Tab事件
     */
    private void addTabListener() {
        // Each call adds another listener; setupTabs reaches this only in its two-tab branch.
        tabLayout.addOnTabSelectedListener(new InviteStaffTabListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every listener on the shared dispatcher, not only this activity's.
        ContactsChangeDispatcher.getInstance().clearListeners();
    }

    /**
     * 显示或隐藏键盘
     */
    void toggleKeyboard(boolean show) {
        // Showing forces the keyboard for searchView; hiding uses the window token of
        // searchContainer, which is in the same window.
        if (show) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(searchView, InputMethodManager.SHOW_FORCED);
        } else {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchContainer.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onContactsChanged(boolean checked, String userId, String userName) {
        // A check adds or overwrites the entry for userId; an uncheck removes it, and removing an
        // id that is absent changes nothing.
        if (checked) {
            selectedMembers.put(userId, userName);
        } else {
            selectedMembers.remove(userId);
        }
        selectedCountView.setText(selectedMembers.size() + "");
        // The manager gets the new count; selecting a fourth contact passes 4.
        contactsAdapter.setSelectedPosition(selectedMembers.size());

        // The search view is only synced while hidden. Before the doctor list exists it gets the
        // per-user check; after that, only the count.
        if (searchView.getVisibility() != View.VISIBLE) {
            if (doctorListFragment == null) {
                searchView.updateChecked(checked, userId);
            } else {
                searchView.setCheckedCount(selectedMembers.size());
            }
        }
        // Each fragment is updated only once it has been created.
        if (usuallyContactsFragment != null) {
            usuallyContactsFragment.updateCheckState(checked, userId);
        }
        if (doctorListFragment != null) {
            doctorListFragment.updateChecked(checked, userId);
        }
    }

    public ContactsManager getContactsAdapter() {
        return contactsAdapter;
    }

    @Override
    public String getEvct() {
        return "doctormeeting";
    }

    @Override
    public String getspm() {
        return "a2ox2.contactlist.0.0";
    }

    /**
     * Returns null, so no extra tracking params are supplied for this page.
     */
    @Override
    public Map<String, String> getPageUTParams() {
        return null;
    }
}
