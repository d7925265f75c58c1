/*
 * Dialog fragment that lists a live session's syllabus topics. newInstance packs the room id, live
 * id, style, title, editability and topic list into arguments, and initViews unpacks them, shows
 * the title and fills the list. The edit button appears only inside StreamerActivity when editing
 * is allowed. updateTopics later replaces the title and list. Once the edit flow sets
 * isResumeRefresh, onResume asks LiveConsultViewModel to refresh live info for the live id.
 */
package com.briretec.livestreamer.metting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.briretec.client.compat.adapter.AHAdapter;
import com.briretec.client.live.base.res.R;
import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;
import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.view.MaxHeightRecyclerView;
import com.briretec.livestreamer.activity.StreamerActivity;
import com.briretec.livestreamer.model.LiveConsultViewModel;
import com.briretec.livestreamer.view.CenteredImageSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicListDialogFragment extends LiveBaseDialogFragment {

    /**
     * This default is overwritten from the arguments in initViews.
     */
    int style = AHLiveConstants.codeTwo;
    String liveId;
    String roomId;
    private boolean editable;
    // 主题列表
    List<Syllabus> syllabusList = new ArrayList<>();

    /**
     * Scoped to the host activity. It stays null if onCreate runs without an activity.
     */
    AHLiveViewModel viewModel;
    private TextView titleView;
    private String topic;
    private View rootView;
    /**
     * EditConfirmListener sets this flag, and nothing here clears it, so every later resume
     * triggers another refresh.
     */
    boolean isResumeRefresh;
    private AHAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            viewModel = ViewModelProviders.of(getActivity()).get(AHLiveViewModel.class);
        }
    }

    public static TopicListDialogFragment newInstance(String roomId, String liveId, int style, String title, boolean entable, List<Syllabus> list) {
        TopicListDialogFragment fragment = new TopicListDialogFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("liveId", liveId);
        args.putString("topic", title);
        args.putInt("style", style);
        args.putBoolean("editable", entable);
        // A null list passes this cast, but a list that is not Serializable throws
        // ClassCastException here.
        args.putSerializable("list", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getTheme() {
        return R.style.AHDialogActivity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_consult_topic;
    }

    @Override
    public void initViews(View contentView) {
        rootView = contentView;
        // This call must come first, because it sets editable, which the check below reads.
        initViews();
        if (getActivity() instanceof StreamerActivity) {
            if (editable) {
                // In this branch visibility is set on the whole content view, and the edit button
                // keeps whatever visibility the layout gives it.
                contentView.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.ah_live_topic_edit).setOnClickListener(new EditTopicClickListener(this));
            } else {
                contentView.findViewById(R.id.ah_live_topic_edit).setVisibility(View.GONE);
            }
        } else {
            contentView.findViewById(R.id.ah_live_topic_edit).setVisibility(View.GONE);
        }
    }


    private void initViews() {
        style = getArguments().getInt("style");
        roomId = getArguments().getString("roomId");
        liveId = getArguments().getString("liveId");
        topic = getArguments().getString("topic");
        editable = getArguments().getBoolean("editable");

        titleView = (TextView) contentView.findViewById(R.id.ah_live_topic_title);
        titleView.setText(topic);
        List<Syllabus> tempList = (List<Syllabus>) getArguments().getSerializable("list");

        // A missing or empty list hides the list heading, and the adapter is not built.
        if (tempList == null || tempList.isEmpty()) {
            contentView.findViewById(R.id.ah_live_topic_list_title).setVisibility(View.GONE);
        } else {
            // 最后一项状态为 2 时改为 4
            if (tempList.get(tempList.size() - 1) != null && tempList.get(tempList.size() - 1).status == 2) {
                // Only the last item is checked. Items before it keep a status of 2.
                tempList.get(tempList.size() - 1).status = 4;
            }
            syllabusList.addAll(tempList);
            // On the first call this builds the adapter and sizes the recycler view.
            getOrCreateAdapter().setData(syllabusList);
        }
    }


    /**
     * Unlike initViews, this method does not turn a final status of 2 into 4. It also shows the
     * heading again when the new list is non-empty.
     */
    public void updateTopics(String topic, List<Syllabus> list) {
        if (titleView != null) {
            titleView.setText(topic);
        }
        if (list == null || list.isEmpty()) {
            contentView.findViewById(R.id.ah_live_topic_list_title).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.ah_live_topic_list_title).setVisibility(View.VISIBLE);
        }
        // The same list object is cleared and refilled, so a null list leaves it empty.
        syllabusList.clear();
        if (list != null) {
            syllabusList.addAll(list);
        }
        getOrCreateAdapter().setData(syllabusList);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // rootView is set in initViews, so calling this method before the views exist throws a
        // NullPointerException.
        rootView.findViewById(R.id.ah_live_topic_edit).setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onDialogDismissed() {

    }


    /**
     * Built once and cached, so the sizing and binding below run only on the first call.
     */
    private AHAdapter getOrCreateAdapter() {
        if (adapter != null) {
            return adapter;
        }
        MaxHeightRecyclerView recyclerView = contentView.findViewById(R.id.ah_live_topic_rv);
        // Example: if dp2px scales by 3 px per dp on a 2000 px tall screen, the minimum is 700 −
        // 480 = 220 px and the maximum is 1220 − 540 = 680 px.
        recyclerView.setMinimumHeight((int) (DensityUtil.getDisplayMetrics().heightPixels * 0.35) - DensityUtil.dp2px(hostActivity, 160.0F));
        recyclerView.setMaxHeight((int) (DensityUtil.getDisplayMetrics().heightPixels * 0.61) - DensityUtil.dp2px(hostActivity, 180.0F));
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));

        CenteredImageSpan span2 = new CenteredImageSpan(hostActivity, R.drawable.ah_live_has_read);
        adapter = AHAdapter.create().bind(R.layout.live_consult_topic_item_content, new SyllabusBinder(this, span2)).attachTo(recyclerView);
        return adapter;
    }

    /**
     * Status 4 becomes 3. Any other status becomes 2, the next item (if any) becomes 1 and the
     * previous item (if any) becomes 3. For example, previous 2, item 1, next 0 gives previous 3,
     * item 2, next 1. The adapter must already exist.
     */
    private void toggleSyllabusStatus(Syllabus item) {
        if (item.status == 4) {
            item.status = 3;
        } else {
            Syllabus nextItem = null;
            Syllabus preItem = null;
            nextItem = item.next;
            preItem = item.pre;
            if (nextItem == null) {
                item.status = 2;
            } else {
                item.status = 2;
                nextItem.status = 1;
            }
            if (preItem != null) {
                preItem.status = 3;
            }
        }
        // The whole list is redrawn because up to three rows can change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TopicListDialogFragment", "onResume " + isResumeRefresh);
        if (isResumeRefresh) {
            // getActivity is non-null while the fragment is resumed, so this lookup succeeds. It
            // uses the activity scope, the same scope onCreate uses.
            LiveConsultViewModel liveConsultViewModel = ViewModelProviders.of(getActivity()).get(LiveConsultViewModel.class);
            liveConsultViewModel.refreshLiveInfo(liveId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("TopicListDialogFragment", "onStop " + isResumeRefresh);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TopicListDialogFragment", "onDestroy " + isResumeRefresh);
    }
}
