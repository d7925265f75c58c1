/*
 * Test screen for the meeting grid layout. A RecyclerView uses a six-column GridLayoutManager,
 * with column spans from a ConferenceSpanSizeLookup built on this activity and spacing from
 * MeetingItemDecoration. Eight lists are pre-filled with two to nine placeholder zeros, and eight
 * buttons are hooked to clickMeeting.
 */
package com.briretec.meeting.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.meeting.R;
import com.briretec.meeting.AHMeetingPageAdapter;
import com.briretec.meeting.MeetingItemDecoration;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ConferenceTestActivity extends AHBaseActivity {

    private RecyclerView recyclerView;
    private Stack<Fragment> fragmentStack = new Stack<>();

    /**
     * Each list holds the count of placeholder zeros its name gives, from 2 up to 9, as sample
     * item sets.
     */
    private List<Object> twoSpanItems = new ArrayList<>();
    private List<Object> threeSpanItems = new ArrayList<>();
    private List<Object> fourSpanItems = new ArrayList<>();
    private List<Object> fiveSpanItems = new ArrayList<>();
    private List<Object> sixSpanItems = new ArrayList<>();
    private List<Object> sevenSpanItems = new ArrayList<>();
    private List<Object> eightSpanItems = new ArrayList<>();
    private List<Object> nineSpanItems = new ArrayList<>();

    private MeetingItemDecoration itemDecoration;
    AHMeetingPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogFacade.info(pageName, "ConferenceActivity onCreate");
        setContentView(R.layout.rtc_test_conference);

        recyclerView = findViewById(R.id.meeting_recycler);
        for (int i = 0; i < 2; i++) {
            twoSpanItems.add(0);
        }
        for (int i = 0; i < 3; i++) {
            threeSpanItems.add(0);
        }
        for (int i = 0; i < 4; i++) {
            fourSpanItems.add(0);
        }
        for (int i = 0; i < 5; i++) {
            fiveSpanItems.add(0);
        }
        for (int i = 0; i < 6; i++) {
            sixSpanItems.add(0);
        }
        for (int i = 0; i < 7; i++) {
            sevenSpanItems.add(0);
        }
        for (int i = 0; i < 8; i++) {
            eightSpanItems.add(0);
        }
        for (int i = 0; i < 9; i++) {
            nineSpanItems.add(0);
        }

        itemDecoration = new MeetingItemDecoration(this);
        // Six-column grid; how many columns each item takes is decided by the
        // ConferenceSpanSizeLookup given this activity.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        layoutManager.setSpanSizeLookup(new ConferenceSpanSizeLookup(this));
        recyclerView.setAdapter(adapter);

        // The decoration is added before the layout manager is set; both are in place before the
        // first layout pass.
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        // All eight buttons share one handler, which receives the clicked view and can tell them
        // apart by id.
        findViewById(R.id.meeting_2).setOnClickListener(this::clickMeeting);
        findViewById(R.id.meeting_3).setOnClickListener(this::clickMeeting);
        findViewById(R.id.meeting_4).setOnClickListener(this::clickMeeting);
        findViewById(R.id.meeting_5).setOnClickListener(this::clickMeeting);
        findViewById(R.id.meeting_6).setOnClickListener(this::clickMeeting);
        findViewById(R.id.meeting_7).setOnClickListener(this::clickMeeting);
        findViewById(R.id.meeting_8).setOnClickListener(this::clickMeeting);
        findViewById(R.id.meeting_9).setOnClickListener(this::clickMeeting);
    }

    public void clickMeeting(View view) {
    }

}
