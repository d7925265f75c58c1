/*
 * Shows a meeting's summary: title, time range, length in minutes, participant count and the
 * attendee list. onCreate reads roomId and source from the intent, binds the views and shows
 * loading. It then requests the details from ConferenceBusiness through a StatisticsInfoCallback
 * built on this activity, and finally wires the back and retry listeners. showConferenceInfo fills
 * the views from an AHConferenceInfo, and source is reported in the page tracking parameters.
 */
package com.briretec.meeting.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.meeting.R;
import com.briretec.client.view.loading.StateLayoutManager;
import com.briretec.meeting.component.MeetingSummaryPersonalView;
import com.briretec.meeting.meetinglist.ConferenceListLayoutProvider;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议数据统计页
 */
@Route(path = "/conference/meetingstatistics")
public class AHMeetingStatisticsActivity extends AHBaseActivity {

    ImageView backButton;
    TextView titleView;
    TextView timeView;
    TextView costTimeView;
    TextView personnelNumView;
    MeetingSummaryPersonalView membersView;
    ScrollView scrollView;
    StateLayoutManager loadingView;
    String roomId;
    String source = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtc_conference_activity_meeting_statistics);

        this.showNotLoginView();
    }

    private void showNotLoginView() {
        if(getIntent().getExtras()!=null){
            roomId = getIntent().getExtras().getString("roomId");
            // source keeps its "" default only when there are no extras; an extras bundle without
            // the key makes it null.
            source = getIntent().getExtras().getString("source");
        }
        this.hideNotLoginView();
        // Loading can start before the listeners are set because hideNotLoginView has already
        // bound loadingView.
        loadStatistics();
        refreshLoginState();
    }

    private void hideNotLoginView() {
        backButton =  findViewById(R.id.ic_back);
        titleView =  findViewById(R.id.tv_meeting_title);
        timeView =  findViewById(R.id.tv_time);
        costTimeView =  findViewById(R.id.tv_costtime);
        personnelNumView =  findViewById(R.id.tv_personnel_num);
        membersView =  findViewById(R.id.mspv_meetingmembers);
        scrollView =  findViewById(R.id.scroll);
        // The loading, retry and empty states are laid over the scroll view.
        loadingView = StateLayoutManager.create(scrollView, new ConferenceListLayoutProvider());
        loadingView.showLoading();
    }

    private void refreshLoginState() {
        backButton.setOnClickListener(v -> finish());
        loadingView.setRetryListener(v -> loadStatistics());
        loadingView.setEmptyTodoListener(v -> loadStatistics());
    }

    /**
     * 加载统计信息
     */
    final void loadStatistics() {
        // Skips showLoading when it is already visible, as on the first call right after
        // hideNotLoginView.
        if (!loadingView.isLoadingShown()) {
            loadingView.showLoading();
        }
        ConferenceBusiness.getInstance().getConferenceDetail(roomId, new StatisticsInfoCallback(this));
    }

    void showConferenceInfo(AHConferenceInfo summary) {
        titleView.setText(summary.title);
        // The start shows date, weekday and time and the end shows only hour and minute, joined by
        // "~"; both use the device's default locale and time zone.
        StringBuilder timeBuilder = new StringBuilder(new SimpleDateFormat("yyyy/MM/dd E HH:mm").format(new Date(summary.gmtStart))).append("~")
                .append(new SimpleDateFormat("HH:mm").format(new Date(summary.gmtEnd)));
        timeView.setText(timeBuilder);
        long tmp = summary.gmtEnd - summary.gmtStart;
        // Milliseconds become whole minutes, truncated: 5,430,000 ms gives 90 minutes and 119,999
        // ms gives 1.
        costTimeView.setText(tmp / 1000 / 60 + "分钟");
        personnelNumView.setText(summary.onlineNum + "人参与");
        showMembers(summary.memberDTOList, summary.hostMemberDTO);
    }

    private void showMembers(List<AHConferenceInfo.MemberDTO> join, AHConferenceInfo.MemberDTO host) {
        List<AHConferenceInfo.MemberDTO> members = new ArrayList<>();
        if(join!=null){
            for (int i = 0; i < join.size(); i++) {
                // Only members with a positive online duration are listed; a null list leaves just
                // the host.
                if(join.get(i).onlineDuration>0){
                    members.add(join.get(i));
                }
            }
        }

        //主持人放在名单首位
        members.add(0,host);

        membersView.setData("参会名单",members,0);
    }

    @Override
    public Map<String, String> getPageUTParams() {
        // The only tracking parameter is source, which may be "" or null as set above.
        Map<String, String> params = new HashMap<>();
        params.put("source",source);
        return params;
    }
    @Override
    public String getEvct() {
        return "doctormeeting";
    }

    @Override
    public String getspm() {
        return "a2ox2.summarize.0.0";
    }
}
