/*
 * Builds a paged list of short videos with a load-more footer and a DoctorInfoComponent view as
 * its header, and opens a tapped video in the player while tracking the click. getView creates the
 * recycler view and adapter lazily and has to run before showVideos, which appends each page and
 * turns off load-more when a page comes back short. Reaching the end calls loadNextPage through
 * LoadMoreListener. The shared AHVideoPlayViewModel then loads that page, and LoadPageCallback
 * reports back, stepping pageIndex back on failure.
 */
package com.briretec.client.videoplay.component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.briretec.client.track.UserTrack;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.videoplay.activity.VideoPlayActivity;
import com.briretec.client.videoplay.bean.AHVideoOutData;
import com.briretec.client.videoplay.scene.AHVideoPlayViewModel;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.client.view.recyclerview.adapter.BaseListAdapter;
import com.briretec.media.utils.ActionThrottler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoListComponent implements ViewComponent<List<AHVideoOutData.VideoDTOSModel>>, AHBaseAdapter.OnItemClickListener{
    private static final String TAG = "j";

    /**
     * The expected page length: any page whose size differs from this is treated as the last one.
     */
    private int pageSize = 10;
    /**
     * Index of the last page requested, starting at 1. loadNextPage increments it before each
     * request, and LoadPageCallback decrements it when a load fails.
     */
    int pageIndex = 1;

    Context context;

    AHLoadMoreRecyclerView recyclerView;

    AHVideoPlayViewModel viewModel;
    private AHBaseAdapter<AHVideoOutData.VideoDTOSModel> adapter;

    @Override
    public void onItemClick(@NonNull AHBaseViewHolder holder, int position, @NonNull Object item) {
        onVideoClicked(holder, position, (AHVideoOutData.VideoDTOSModel) item);
    }

    public ShortVideoListComponent(Context context) {
        this.context = context;

        // The context must be a FragmentActivity here, and an AHBaseActivity for the header in
        // getView, or these casts throw ClassCastException.
        viewModel = ViewModelProviders.of((FragmentActivity)context).get(AHVideoPlayViewModel.class);
    }

    //数据绑定
    public void showVideos(List<AHVideoOutData.VideoDTOSModel> videoDTOSModels) {
        // For example, 10 items keep load-more on, while 7 items or 0 items mark that there is no
        // more data.
        if (videoDTOSModels.size() != pageSize || videoDTOSModels.isEmpty()) {
            recyclerView.setNoMoreData(true);
        }
        if (videoDTOSModels.isEmpty()) {
            // An empty page stops here and leaves the adapter and its current items untouched.
            return;
        }
        ((BaseListAdapter) adapter).addItems(videoDTOSModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getView() {
        if (recyclerView == null) {
            recyclerView = new AHLoadMoreRecyclerView(context);
            recyclerView.setBackgroundColor(Color.parseColor("#FFF4F6F7"));
            recyclerView.setOnLoadListener(new LoadMoreListener(this));
            recyclerView.setAutoLoadMore(true, 1);
            recyclerView.setLoadMoreEnabled(true);

            //显示头部医生信息
            View headerView = new DoctorInfoComponent((AHBaseActivity)context).getView();
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.addHeaderView(headerView);

            // The adapter reads owner.context and owner.viewModel while binding rows, so both
            // fields must stay set while the list is on screen.
            adapter = new VideoListAdapter2(this, new ArrayList<>());
            adapter.setOnItemClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }

        return recyclerView;
    }

    final void loadNextPage() {
        pageIndex++;
        // Requests the incremented page; LoadPageCallback handles the outcome.
        viewModel.loadVideoList(pageIndex, new LoadPageCallback(this));
    }

    @Override
    public void release() {
        context = null;
        viewModel = null;
        // The adapter is only created in getView, so release requires getView to have run first.
        adapter.clearItems();
        adapter = null;
        recyclerView = null;
    }

    private void openVideo(AHVideoOutData.VideoDTOSModel videoInfo) {
        VideoPlayActivity.startWithVideo(context, videoInfo.convertToAHVideoInfo());
    }

    public void onVideoClicked(@NonNull AHBaseViewHolder holder, int position, @NonNull AHVideoOutData.VideoDTOSModel item) {
        // Opening the video goes through ActionThrottler.runThrottled, while the tracking event
        // below is sent on every tap.
        ActionThrottler.getInstance().runThrottled(() -> ShortVideoListComponent.this.openVideo(item));
        Map<String, String> item2 = new HashMap<>();
        item2.put("video_id", item.getVideoId());
        item2.put("logkey", "clk");
        UserTrack.trackEventWithProps("alihospital_app.doctorvideo.videolist.clk", "live", item2,true);
    }
}
