/*
 * Shows conferences fetched from ConferenceBusiness in a vertical list, and sends header clicks
 * either to the create-conference screen or back. onViewCreated wires the views, builds the
 * adapter before attaching it, then requests the first page. Results come back through
 * ConferenceListCallback, which gets this fragment so it can fill the adapter. Pull gestures are
 * switched off at setup, and onDestroyView clears the adapter.
 */
package com.briretec.meeting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.res.R;
import com.briretec.meeting.activity.MeetingActivity_Test;
import com.briretec.meeting.adapter.AHMeetingAdapter;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.TMRecyclerView;

public class ConferenceListFragment_Test extends Fragment implements View.OnClickListener {
    private static final String TAG = "ConferenceListFragment_Test";
    /**
     * Wraps the RecyclerView; the inner list is taken from it with getRefreshableView rather than
     * looked up by id.
     */
    TMPullToRefreshRecyclerView pullToRefreshView;
    protected TMRecyclerView recyclerView;
    AHMeetingAdapter<AHConferenceInfo> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rtc_conference_list, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefreshView = view.findViewById(R.id.recyclerView);
        // Mode DISABLED turns off the pull gesture, although a refresh listener is still
        // registered at the end of setup.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = (TMRecyclerView)pullToRefreshView.getRefreshableView();

        view.findViewById(R.id.img_create_meeting).setOnClickListener(this);
        view.findViewById(R.id.ic_back).setOnClickListener(this);

        // Must run before setAdapter below; otherwise a null adapter would be attached.
        initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        loadConferences();
        pullToRefreshView.setOnRefreshListener(new ConferenceRefreshListener(this));
    }
    /**
     * Package-private so the listener classes can call it. It keeps no paging state, so every call
     * asks for the same request: page 1, ten items, status flag 0.
     */
    void loadConferences(){
        int pageNum = 1;
        int pageSize = 10;
        int statusFlag = 0;
        ConferenceBusiness.getInstance().getMeetingList(pageNum, pageSize, statusFlag, new ConferenceListCallback(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_create_meeting) {
            // The cast assumes the host is MeetingActivity_Test; any other host throws
            // ClassCastException before the null check is reached.
            MeetingActivity_Test activity = ((MeetingActivity_Test)getActivity());
            if (activity != null) {
                activity.showFragment(new CreateConferenceFragment_Test());
            }
        } else if(id == R.id.ic_back){
            if(getActivity() != null){
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having run, since that is where adapter is assigned.
        adapter.clear();
    }

    private void initAdapter() {
        adapter = new ConferenceListAdapter(this, R.layout.rtc_conference_item);
        adapter.setOnItemClickListener(new ConferenceItemClickListener(this));
    }
}
