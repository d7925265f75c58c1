/*
 * Shows the conference list with pull-to-refresh, load-more, a loading and empty state layer, and
 * entries for creating a meeting or joining by code. onCreate binds views and click handlers
 * first, then creates the adapter and wires the listener classes, because the wiring uses the
 * views bound in the first step; after that the first page loads. Those listeners call back into
 * loadPage and set pendingRoomId before leaving the screen. onActivityResult uses request codes
 * 100 and 101 to reload the list or update one row, and otherwise queries the pending room again.
 */
package com.briretec.meeting.meetinglist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.meeting.R;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.view.loading.StateLayoutManager;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.router.core.AHRouter;
import com.briretec.router.core.IntentConfig;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/conference/meetingList")
public class ConferenceListActivity extends AHBaseActivity implements View.OnClickListener {
    /**
     * Replaced by a fresh instance in refreshLoginState before a full reload, so whatever it keeps
     * between calls starts over.
     */
    private ConferenceListLoader loader = new ConferenceListLoader();

    protected AHLoadMoreRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    StateLayoutManager loadingView;
    ConferenceListAdapter adapter;
    MeetingListRefreshHeader refreshHeader;
    View historyContainer;

    /**
     * Room id of the card last opened or joined from this list; results that match neither handled
     * request branch query it again.
     */
    String pendingRoomId;

    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtc_conference_list);

        source = getIntent().getStringExtra("source");

        // Despite the name, this binds the views and click handlers, and it must run before
        // showNotLoginView, which uses recyclerView, refreshLayout and loadingView.
        hideNotLoginView();

        showNotLoginView();
        loadPage(0, true);
    }


    private void showNotLoginView() {
        adapter = new ConferenceListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        recyclerView.setOnLoadListener(new LoadMoreListener(this));
        loadingView.setRetryListener(new EmptyRetryListener(this));

        adapter.setOnItemClickListener(new CardClickListener(this));

        // 点击进入按钮
        adapter.setJoinClickListener(new EnterMeetingListener(this));
    }

    private void hideNotLoginView() {
        // The create and code-entry clicks are throttled against double taps; the back button is
        // not.
        findViewById(R.id.tv_create_meeting).setOnClickListener(ClickThrottle.throttle(this));
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.ll_code_entrance).setOnClickListener(ClickThrottle.throttle(this));

        historyContainer = findViewById(R.id.containerCanRequestHistory);
        View subtitleView = historyContainer.findViewById(R.id.ah_loading_empty_tv_subtitle);
        subtitleView.setVisibility(View.VISIBLE);

        recyclerView = (AHLoadMoreRecyclerView) findViewById(R.id.recyclerView);
        refreshHeader = findViewById(R.id.refreshHeader);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // The state layer wraps the refresh layout, so its loading, empty and retry views take the
        // place of the list area.
        loadingView = StateLayoutManager.create(refreshLayout, new ConferenceListLayoutProvider());
    }

    /**
     * The flag goes straight to the loader: the refresh listener passes 1, while the first load,
     * load-more and retry pass 0. Only firstPage shows the full-screen loading state; pull and
     * load-more keep the current rows on screen.
     */
    void loadPage(int flag, boolean firstPage) {
        if(firstPage) {
            loadingView.showLoading();
        }

        loader.loadPage(flag, new ConferenceListUiCallback(this));
    }



    private void queryRoom(String roomId) {
        ConferenceBusiness.getInstance().getConferenceDetail(roomId, new ConferenceUpdateListener(this));
    }

    // 重新加载会议列表
    private void refreshLoginState() {
        // Skips the reload if the adapter or header was never set up.
        if(adapter == null || refreshHeader == null) {
            return;
        }

        adapter.clearItems();
        // Resets the header to the pull hints (status 1) and the drag rate to 1, then starts again
        // from page 0 with a new loader.
        refreshHeader.setStatus(1);
        refreshLayout.setDragRate(1f);

        loader = new ConferenceListLoader();
        loadPage(0, true);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if(id == R.id.tv_create_meeting) {

            // 跳转创建会议
            UserTrack.trackEvent("a2ox2.meetinglist.meetinglistpage.booking", "doctormeeting", null);
            // Request code 100 makes a successful creation reload the list in onActivityResult.
            AHRouter.open(getActivity(),
                    "/conference/meetingCreate",
                    new IntentConfig().withRequestCode(100));

        } else if(id == R.id.ic_back) {
            onBackPressed();
        } else if(id == R.id.ll_code_entrance) {
            UserTrack.trackEvent("a2ox2.meetinglist.meetinglistpage.entermeeting", "doctormeeting", null);

            // 跳转到会议号输入页面
            AHRouter.open(getActivity(), "/conference/codeEntrance");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 100 && resultCode == RESULT_OK) {
            // 从创建会议页面返回的
            refreshLoginState();
        } else if(requestCode == 101 && resultCode == RESULT_OK && data != null) {
            // 从会议详情页面返回，返回的数据有两种：需要查询，或者只更新状态即可
            boolean needRefresh = data.getBooleanExtra("needRefresh", false);
            // Updates the row in place: the first row whose room id matches the returned one, and
            // that has a status of 0 or more, gets that meetingStatus and is redrawn. Example:
            // status 2 returned for room R changes only R's row, then returns. If the status extra
            // is missing (read as -1) or no row matches, nothing changes.
            if(!needRefresh) {
                String roomId = data.getStringExtra("roomId");
                for(int i = 0; i < adapter.getItemCount(); i++) {
                    if(TextUtils.equals(roomId, ((AHConferenceInfo) adapter.getItems().get(i)).roomId)) {
                        int status = data.getIntExtra("meetingStatus", -1);
                        if(status >= 0) {
                            ((AHConferenceInfo) adapter.getItems().get(i)).meetingStatus = status;
                            adapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            } else {
                refreshLoginState();
            }
        } else {
            // Every other result ends up here, including cancels for 100 and 101, a 101 result
            // without data, and the confirm page's 102, and the room from the last card or join
            // tap is queried again.
            if(!TextUtils.isEmpty(pendingRoomId)) {
                queryRoom(pendingRoomId);
            } else {
                pendingRoomId = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Map<String, String> getPageUTParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The source extra from the launching intent is added to the page tracking parameters only
        // when it is not empty.
        if(!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        return params;
    }

    @Override
    public String getEvct() {
        return "doctormeeting";
    }

    @Override
    public String getspm() {
        return "a2ox2.meetinglist.0.0";
    }
}
