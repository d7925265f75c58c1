/*
 * Shows a dialog with a title and a list of topics, built from arguments packed by newInstance and
 * read when views are initialised. Rows are bound lazily through ensureAdapter with one
 * SyllabusBinder, and row clicks call advanceStatus, which rewrites statuses on the item and its
 * pre and next neighbours before redrawing. The view model comes from the host activity, so it is
 * shared with other components there.
 */
package com.briretec.live.consult.metting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.compat.adapter.AHAdapter;
import com.briretec.client.live.res.R;
import com.briretec.client.livebase.bean.Syllabus;
import com.briretec.client.livebase.dialog.LiveBaseDialogFragment;
import com.briretec.client.livebase.viewmodel.AHLiveViewModel;
import com.briretec.client.uitils.DensityUtil;
import com.briretec.client.view.MaxHeightRecyclerView;
import com.briretec.live.consult.model.LiveConsultViewModel;
import com.briretec.live.consult.view.CenteredImageSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicListDialogFragment extends LiveBaseDialogFragment {

    /**
     * Cleared and refilled in place, so every setData call receives this same list object.
     */
    List<Syllabus> topics = new ArrayList<>();

    String roomId;

    /**
     * Activity-scoped model set in onCreate; stays null without an activity, which
     * TopicClickListener checks before sending.
     */
    AHLiveViewModel liveViewModel;
    private AHAdapter adapter;
    private String topic;
    private TextView titleView;
    private View rootView;
    private String liveId;
    private boolean editable;
    private boolean onlineWatching;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            liveViewModel = ViewModelProviders.of(getActivity()).get(AHLiveViewModel.class);
        }
    }

    public static TopicListDialogFragment newInstance(String roomId, String liveId, int style, String topic, boolean editable, List<Syllabus> topics) {
        TopicListDialogFragment f = new TopicListDialogFragment();

        Bundle b = new Bundle();
        b.putString("roomId", roomId);
        b.putString("liveId", liveId);
        b.putString("topic", topic);
        b.putInt("style", style);
        b.putBoolean("editable", editable);
        // The cast throws ClassCastException right here if the passed list type is not
        // Serializable; an ArrayList passes.
        b.putSerializable("list", (Serializable) topics);
        f.setArguments(b);
        return f;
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
    public void initViews(View v) {
        rootView = v;
        initData();
        // The edit control always starts hidden; only setEditable can show it, and that needs
        // rootView set here first.
        v.findViewById(R.id.ah_live_topic_edit).setVisibility(View.GONE);
    }

    private void initData() {
        roomId = getArguments().getString("roomId");
        liveId = getArguments().getString("liveId");
        topic = getArguments().getString("topic");
        editable = getArguments().getBoolean("editable");
        titleView = (TextView) contentView.findViewById(R.id.ah_live_topic_title);
        titleView.setText(topic);

        List<Syllabus> list = (List<Syllabus>) getArguments().getSerializable("list");
        if (list == null || list.isEmpty()) {
            contentView.findViewById(R.id.ah_live_topic_list_title).setVisibility(View.GONE);
        } else {
            // If the last topic has status 2 it is rewritten to 4 before display; the change is
            // made on the argument objects themselves, which also become the adapter's items.
            if (list.get(list.size() - 1) != null && list.get(list.size() - 1).status == 2) {
                list.get(list.size() - 1).status = 4;
            }
            topics.addAll(list);
            ensureAdapter().setData(topics);
        }
    }

    public void updateTopics(String topic, List<Syllabus> list) {
        if (titleView != null) {
            titleView.setText(topic);
        }
        // Unlike initData, no status rewriting happens here, and the list title is shown again for
        // a non-empty list.
        if (list == null || list.isEmpty()) {
            contentView.findViewById(R.id.ah_live_topic_list_title).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.ah_live_topic_list_title).setVisibility(View.VISIBLE);
        }
        topics.clear();
        if (list != null) {
            topics.addAll(list);
        }
        // setData runs even for a null or empty list, so an empty update clears the rows.
        ensureAdapter().setData(topics);
    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void cancel() {

    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        rootView.findViewById(R.id.ah_live_topic_edit).setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    private AHAdapter ensureAdapter() {
        if (adapter != null) {
            return adapter;
        }

        MaxHeightRecyclerView rv = (MaxHeightRecyclerView) contentView.findViewById(R.id.ah_live_topic_rv);
        // Height bounds come from screen height minus a fixed dp offset: on a 2000 px tall screen
        // the minimum starts from 700 px (35%) and the maximum from 1220 px (61%), before 160 dp
        // and 180 dp converted to pixels are subtracted.
        rv.setMinimumHeight((int) (DensityUtil.getDisplayMetrics().heightPixels * 0.35) - DensityUtil.dp2px(hostActivity, 160));
        rv.setMaxHeight((int) (DensityUtil.getDisplayMetrics().heightPixels * 0.61) - DensityUtil.dp2px(hostActivity, 180));
        rv.setLayoutManager(new LinearLayoutManager(hostActivity));
        CenteredImageSpan readSpan = new CenteredImageSpan(hostActivity, R.drawable.ah_live_has_read);
        // Every row uses the one SyllabusBinder, so all rows share readSpan and point back to this
        // fragment.
        adapter = AHAdapter.create()
                .register(R.layout.live_consult_topic_item_content, new SyllabusBinder(this, readSpan))
                .attachTo(new RecyclerView[]{rv});
        return adapter;
    }

    /**
     * Status 4 moves only the item to 3. Any other status sets the item to 2, its next to 1 and
     * its previous to 3 when those exist; for example pre 2, item 1, next 0 becomes 3, 2, 1. All
     * rows then redraw; adapter is non-null because only rows it bound can call this.
     */
    void advanceStatus(Syllabus item) {
        if (item.status == 4) {
            item.status = 3;
        }else{
            Syllabus next = item.next;
            Syllabus pre = item.pre;
            if (next == null) {
                item.status = 2;
            } else {
                item.status = 2;
                next.status = 1;
            }
            if (pre != null) {
                pre.status = 3;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TopicListDialogFragment", "onResume " + onlineWatching);
        // When onlineWatching is true, each resume asks the activity's LiveConsultViewModel to
        // load the preview for liveId.
        if (onlineWatching) {
            ViewModelProviders.of(getActivity()).get(LiveConsultViewModel.class).loadPreview(liveId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("TopicListDialogFragment", "onStop " + onlineWatching);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TopicListDialogFragment", "onDestroy " + onlineWatching);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Any exception from the base show, such as a commit after state is saved, is printed and
        // dropped, so the caller continues and the dialog simply does not appear.
        try {
            super.show(manager, tag);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
