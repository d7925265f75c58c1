/*
 * Shows a paged list of conversation members and returns the tapped member to the caller as an
 * activity result. Subclasses supply the layout, bind the views, build the rows and start each
 * page request, and the business object reports back through onSuccess and onError. A member page
 * with key 1000 first gets uids filled from the local user cache. Any uids still missing are then
 * requested with key 1005, and only after that is the page shown and written back to the cache. A
 * pageIndex of 1 marks the first page: it replaces the list and decides whether a failure shows
 * the empty state.
 */
package com.briretec.lights.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.ui.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.view.loading.StateLayoutManager;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.im.db.AHIMDBUserInfo;
import com.briretec.im.db.AHIMDBUserInfoCache;
import com.briretec.lights.adapter.UserListAdapter;
import com.briretec.lights.business.NoticeBusiness;
import com.briretec.lights.business.out.ConvertUidOutData;
import com.briretec.lights.business.out.GroupMembersItem;
import com.briretec.lights.business.out.GroupUserListData;
import com.briretec.lights.business.out.GroupUserListOutData;
import com.briretec.lights.view.LightsPageLayoutConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 *  Base member list activity
 *  Template Method Pattern
 *
 */
public abstract class BaseUserListActivity extends AHBaseActivity
        implements UserListAdapter.UserItemListener, OnRefreshListener, RequestListener {

    /**
     * Wraps refreshLayout to switch between the list, the empty message and the retry page; it is
     * created in initViews.
     */
    protected StateLayoutManager stateView;
    /**
     * The subclass must assign this and recyclerView in initContent, because initViews
     * dereferences both right after.
     */
    protected SmartRefreshLayout refreshLayout;
    protected AHLoadMoreRecyclerView recyclerView;
    private UserListAdapter adapter;
    /**
     * A value of 1 means the first page. onRefresh resets it to 1, and the response paths compare
     * it with 1 to choose between replacing the list and appending or marking the end.
     */
    protected int pageIndex = 1;
    /**
     * Page size of 30 members; it is also used for the inserted range when a later page is
     * appended.
     */
    protected int pageSize = 30;
    /**
     * Scopes the local cache lookup in queryLocalUsers and the rows written by toDbUserInfo.
     */
    protected String conversationId;
    /**
     * Defaults to 2 when the intent carries no conversationType extra.
     */
    protected int conversationType;
    /**
     * Created in onCreate with this activity as its listener, so responses arrive in onSuccess and
     * onError.
     */
    protected NoticeBusiness business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window styling runs before super.onCreate and setContentView, so it is in place when the
        // content is first laid out.
        hideNotLoginView();
        super.onCreate(savedInstanceState);
        business = new NoticeBusiness();
        business.setRemoteBusinessRequestListener(this);
        // The subclass returns the layout id, then initContent binds the views; initViews needs
        // refreshLayout and recyclerView to be non-null.
        setContentView(refreshLoginState());
        initContent();
        initViews();
        // conversationId and conversationType are read from the intent only here, after initViews,
        // so they are still unset during initContent and initViews.
        showNotLoginView();
    }

    /**
     * Read the conversation id and type from the intent
     */
    protected void showNotLoginView() {
        conversationId = getIntent().getStringExtra("conversationId");
        conversationType = getIntent().getIntExtra("conversationType", 2);
    }

    /**
     * Template method: returns the layout resource id
     * @return layout resource id
     */
    protected abstract int refreshLoginState();

    /**
     * Template method: initialize Content
     */
    protected abstract void initContent();

    /**
     * Initialize Views
     */
    private void initViews() {
        // Load-more comes from the recycler view's own listener, so the refresh layout only
        // handles pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setOnLoadListener(new UserListLoadMoreListener(this));

        stateView = StateLayoutManager
                .create(refreshLayout, new LightsPageLayoutConfig())
                       .setRetryListener(new BaseUserListClickListener(this));
        // The adapter starts with no items; the first showMembers call with pageIndex 1 fills it.
        adapter = new UserListAdapter(this, null);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    /**
     * Make the status bar transparent with dark status bar icons
     */
    public void hideNotLoginView() {
        try {
            Window window = this.getWindow();
            // On API 21 and up the window gets a white background behind a transparent status bar
            // that content draws under. API 19 and 20 only get the translucent-status flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setBackgroundResource(R.color.ahui_color_white);
                //make status bar background transparent
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //lay out content behind the status bar
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //set status bar color
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Runs on every API level and replaces the visibility set above, keeping the
            // fullscreen layout and asking for dark status bar icons.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh callback
     * @param refreshLayout SmartRefreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from the first page, so the next member response replaces the
        // list.
        pageIndex = 1;
        loadData();
    }

    /**
     * Load the data of the current page
     */
    protected abstract void loadData();

    /**
     * List item click callback
     * @param holder view holder
     * @param position adapter position
     * @param data member item data
     */
    @Override
    public void onItemClick(@NonNull AHBaseViewHolder holder, int position, GroupMembersItem data) {
        // A member without a uid cannot be returned to the caller, so a toast is shown and the
        // list stays open.
        if (data == null || data.getUser() == null || data.getUser().getUid() == null
                || data.getUser().getUid().isEmpty()) {
            MessageUtils.showToast("数据未准备妥当");
            return;
        }
        // The caller receives nick_name, uid, the fixed role value lights and the aitAll flag,
        // together with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("nick_name", data.getRealNickName());
        intent.putExtra("uid", data.getUser().getUid());
        intent.putExtra("role", "lights");
        intent.putExtra("aitAll", data.isAitAll);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Get empty state message
     * @return message string
     */
    protected abstract String getEmptyMessage();

    /**
     * Template method: build the member display list
     * @param records current page member items
     * @param pageIndex current page index
     * @return processed member item list
     */
    protected abstract List<GroupMembersItem> buildMemberItems(List<GroupMembersItem> records, int pageIndex);

    /**
     * Only the member list key and the uid conversion key are handled. Both stop the spinners,
     * then the first page shows the empty message while later pages stop offering more. A failed
     * conversion means the page that was waiting for it is not shown.
     */
    @Override
    public void onError(RemoteRequest remoteRequest, Object requestContext, int requestKey, MtopResponse response) {
        // 1000: member list request, 1005: uid conversion request
        if(requestKey == 1000
                || requestKey == 1005) {
            recyclerView.loadMoreComplete();
            refreshLayout.finishRefresh();
            if (pageIndex == 1 && stateView != null) {
                stateView.showEmptyMessage(getEmptyMessage());
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object requestContext, int requestKey, Object businessResponse) {
        // A non-empty member page goes on to the local cache lookup and is displayed later at the
        // end of that chain.
        if (requestKey == 1000) {
            if (businessResponse instanceof GroupUserListOutData) {
                GroupUserListOutData responseData = (GroupUserListOutData) businessResponse;
                if (responseData.getData() != null && responseData.getData().getMembers() != null &&
                    !responseData.getData().getMembers().isEmpty()) {
                    queryLocalUsers(responseData.getData());
                } else {
                    // For an empty page the spinners stop. The first page then shows the empty
                    // message, and a later page marks the end of the list.
                    recyclerView.loadMoreComplete();
                    refreshLayout.finishRefresh();
                    if (pageIndex == 1) {
                        if (stateView != null) stateView.showEmptyMessage(getEmptyMessage());
                    } else {
                        recyclerView.setNoMore(true);
                    }
                }
            } else {
                // For a response of an unexpected type on the first page, the empty message is
                // shown but the spinners are not stopped; on other pages only the spinners stop.
                if (pageIndex == 1 && stateView != null) {
                    stateView.showEmptyMessage(getEmptyMessage());
                } else {
                    recyclerView.loadMoreComplete();
                    refreshLayout.finishRefresh();
                }
            }
        } else if (requestKey == 1005 &&
                businessResponse instanceof ConvertUidOutData) {
            GroupUserListData originalData = (GroupUserListData) requestContext;
            fillUidFromConvert(originalData.getMembers(), (ConvertUidOutData) businessResponse);
            showMembers(originalData);
        }
    }

    /**
     * Show member list and update display UI
     * @param data member data from API
     */
    private void showMembers(GroupUserListData data) {
        // Reached either straight from convertMissingUids, when every uid was found locally, or
        // after the conversion response.
        recyclerView.loadMoreComplete();
        refreshLayout.finishRefresh();
        List<GroupMembersItem> items = buildMemberItems(data.getMembers(), pageIndex);
        if (stateView != null) {
            stateView.showTarget();
        }
        // Only the exact string true ends paging; null or any other value leaves load-more on.
        if("true".equals(data.getIsFinish())) {
            recyclerView.setNoMore(true);
        }
        // The first page replaces the adapter contents and later pages append. For example,
        // pageIndex 2 with pageSize 30 reports an insert starting at 2 × 29 = 58 for 30 items.
        if (pageIndex == 1) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addItems(items);
            adapter.notifyItemRangeInserted(pageIndex * (pageSize - 1), pageSize);
        }
        // The members are cached after display with their filled uids, so a later lookup for these
        // ucIds finds the uid locally.
        saveMembersToDb(data.getMembers());
    }

    /**
     * Query local member info from database by ucId
     * @param groupUserListData member data from API
     */
    private void queryLocalUsers(GroupUserListData groupUserListData) {
        // Each member must have a non-null user. The ucIds are collected in list order, and
        // duplicates are kept.
        List<String> userIds = new ArrayList<>();
        for (GroupMembersItem item : groupUserListData.getMembers()) {
            userIds.add(item.getUser().getUcId());
        }
        // The cache answers through the callback, which continues the chain with the same
        // GroupUserListData.
        AHIMDBUserInfoCache.getInstance().queryUserList(userIds, conversationId, databaseInfo -> applyLocalUsers(groupUserListData, databaseInfo));
    }

    /**
     * apply data from local database
     * @param groupUserListData member data from API
     * @param databaseInfo databaseInfo matched
     */
    private void applyLocalUsers(GroupUserListData groupUserListData, List databaseInfo) {
        // Uids found in the cache are written first, so convertMissingUids only sends the
        // remaining ucIds to the server.
        fillUidFromDb(groupUserListData.getMembers(), databaseInfo);
        convertMissingUids(groupUserListData);
    }

    /**
     * fill uid from local database to member data
     * @param members member data from API
     * @param localUsers databaseInfo matched
     */
    private void fillUidFromDb(List<GroupMembersItem> members, List<AHIMDBUserInfo> localUsers) {
        // For each member, the first cache entry whose lightsUid equals the member's ucId wins.
        // Members with no match keep their current uid, and the cost is members × cache entries.
        for(GroupMembersItem mitem : members) {
            for(AHIMDBUserInfo user: localUsers){
                if(user!=null && mitem!=null && mitem.getUser()!=null &&
                        TextUtils.equals(mitem.getUser().getUcId(), user.lightsUid)){
                    mitem.getUser().setUid(user.uid);
                    break;
                }
            }
        }
    }

    /**
     * Fill uid from ConvertUidOutData data
     * @param members member list need fill uid
     * @param convertData convert data
     */
    private void fillUidFromConvert(List<GroupMembersItem> members,
                                    ConvertUidOutData convertData) {
        // When the response has no items there is nothing to apply. The members keep whatever uid
        // they had, and the caller still shows them.
        if (convertData == null || convertData.data == null || convertData.data.isEmpty()) return;
        for(GroupMembersItem mitem : members) {
            // Uses the same first-match rule as fillUidFromDb, keyed on userId and copying
            // thirdPartyId into uid.
            for(ConvertUidOutData.ConvertDataItem item : convertData.data){
                if(mitem!=null && item!=null && mitem.getUser()!=null &&
                        TextUtils.equals(mitem.getUser().getUcId(), item.userId)){
                    mitem.getUser().setUid(item.thirdPartyId);
                    break;
                }
            }
        }
    }

    /**
     * Convert missing uids
     * @param groupUserListData member data, provide callback param
     */
    protected void convertMissingUids(GroupUserListData groupUserListData) {
        // For example, three members of which only the second has an empty uid send one ucId for
        // conversion. If no uid is empty, the page is shown at once.
        List<String> missingUidUsers = new ArrayList<>();
        for (GroupMembersItem item : groupUserListData.getMembers()) {
            if(TextUtils.isEmpty(item.getUser().getUid())) {
                missingUidUsers.add(item.getUser().getUcId());
            }
        }
        if(missingUidUsers.isEmpty()) {
            showMembers(groupUserListData);
            return;
        }
        // Without a business object no request is made, so this page is not shown.
        if (business != null) {
            business.convertUids(missingUidUsers, groupUserListData);
        }
    }

    /**
     * save members info to local database
     * @param members member data
     */
    private void saveMembersToDb(List<GroupMembersItem> members) {
        if(members == null || members.isEmpty()) {
            return;
        }
        List<AHIMDBUserInfo> users = new ArrayList<>();
        for (GroupMembersItem item : members) {
            // Members without a user or a ucId are skipped, since the ucId is the key
            // fillUidFromDb matches on.
            if (item != null && item.getUser() != null &&
                    !TextUtils.isEmpty(item.getUser().getUcId())){
                users.add(toDbUserInfo(item));
            }
        }
        AHIMDBUserInfoCache.getInstance().cacheAll(users);
    }

    /**
     * Convert member item to database user info
     * @param item member item
     * @return AHIMDBUserInfo
     */
    private AHIMDBUserInfo toDbUserInfo(GroupMembersItem item) {
        // The uid can still be empty here when neither the cache nor the conversion supplied one.
        AHIMDBUserInfo user = new AHIMDBUserInfo(item.getUser().getUid(), conversationId,
                item.getUser().getNickname(), item.getUser().getImage());
        // updateTime is the current time in milliseconds, lightsUid stores the ucId used for later
        // lookups, and the tags are stored as a JSON string.
        user.updateTime = System.currentTimeMillis();
        user.lightsUid = item.getUser().getUcId();
        user.groupNickName = item.getConvrNickname();
        user.type = item.getUser().getType();
        user.tags = JSON.toJSONString(item.getTags());
        return user;
    }
}
