/*
 * Shows a titled list of meeting members. Each constructor inflates the layout and finds the title
 * and RecyclerView. setData fills them with a NonScrollLayoutManager, a split-line decoration and
 * a new adapter built from the member list and viewType.
 */
package com.briretec.meeting.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.meeting.R;
import com.briretec.meeting.adapter.AHMeetingSummaryRecyclerViewAdapter;
import com.briretec.meeting.utils.RecycleViewSplitLine;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

import java.util.List;

public class MeetingSummaryPersonalView extends RelativeLayout {

    Context context;
    View rootView;
    TextView titleView;
    RecyclerView recyclerView;

    AHMeetingSummaryRecyclerViewAdapter adapter;

    int layoutMode;

    public MeetingSummaryPersonalView(Context context) {
        super(context);
        initView(context);
    }

    public MeetingSummaryPersonalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MeetingSummaryPersonalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = inflate(getContext(), R.layout.rtc_conference_meeting_summary_recycleview, this);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_meeting);
    }

    public void setData(String title, List<AHConferenceInfo.MemberDTO> dataList, int viewType) {
        // viewType is both kept in layoutMode and passed to the adapter.
        layoutMode = viewType;
        titleView.setText(title);
        recyclerView.setLayoutManager(new NonScrollLayoutManager(this, getContext(), LinearLayoutManager.VERTICAL,false));
        // addItemDecoration appends, so a second setData call keeps the earlier divider alongside
        // the new one.
        recyclerView.addItemDecoration(new RecycleViewSplitLine(getContext(), RecyclerView.VERTICAL, R.color.ahui_color_white_f5,0.5f));
        // A new adapter replaces the old one on each call, so the list shows only the latest
        // dataList.
        adapter = new AHMeetingSummaryRecyclerViewAdapter(context, dataList, viewType);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Instance fields, not static, so each view holds its own copies of 0 and 1.
     */
    public final int VIEW_TYPE_NORMAL = 0;
    public final int VIEW_TYPE_SUMMARY = 1;

}
