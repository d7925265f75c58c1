/*
 * Shows a vertical, paged list of videos in a full-size load-more RecyclerView on layer1, laid out
 * by a PagerLayoutManager whose page events go to a ScenePagerListener. That listener records
 * playingPosition, moves focus with updateActiveViewHolder, and schedules neighbour preloads
 * through preparePlayerDelayed on the shared handler, which end in PlayerPool.preparePlayer. The
 * pause, resume and destroy hooks act only on the video view of the focused holder. A network
 * listener is registered on construction and removed on destroy. Subclasses supply the adapter and
 * may override the footer view, the load-more callback and its threshold.
 */
package com.briretec.scene;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.PlayerPool;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.network.NetStateChangeReceiver;
import com.briretec.client.resources.ResourceIds;
import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;
import com.briretec.scene.recycle.VideoListAdapter;
import com.briretec.scene.recycle.VideoViewHolder;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

public abstract class BaseVideoListScene<VIDEO_INFO extends VideoInfo2, VH extends VideoViewHolder<VIDEO_INFO, ?>>
        extends AHSimpleScene {
    
    protected AHLoadMoreRecyclerView recyclerView;

    protected PagerLayoutManager layoutManager;

    /**
     * Field initializers run after the superclass constructor and before this constructor's body,
     * so createAdapter is called before initialPosition is set and before any subclass field is
     * initialized; overrides must not depend on those.
     */
    protected VideoListAdapter<VIDEO_INFO, VH> adapter = createAdapter();
    
    /**
     * 当前播放位置
     */
    int playingPosition = -1;

    private RecyclerView.ViewHolder currentViewHolder;

    /**
     * 已经到最后一条数据了
     */
    protected View noMoreView;
    
    final int initialPosition;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the scene, and every
     * delayed preload runs there.
     */
    Handler handler = new Handler();

    public BaseVideoListScene(AHBaseActivity activity, int initialPosition) {
        super(activity);
        this.initialPosition = initialPosition;
        // The footer must exist before initRecyclerView, which hands getNoMoreView() to the list.
        noMoreView = View.inflate(activity, ResourceIds.layout.item_no_more_data_layout, null);
        NetStateChangeReceiver.register(GlobalConfig.getApplication());
        NetStateChangeReceiver.addListener(netStateListener);
        initRecyclerView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentViewHolder instanceof VideoViewHolder) {
            ((VideoViewHolder) currentViewHolder).videoView.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentViewHolder instanceof VideoViewHolder) {
            ((VideoViewHolder) currentViewHolder).videoView.resumePlayback(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentViewHolder instanceof VideoViewHolder) {
            ((VideoViewHolder) currentViewHolder).videoView.releaseWithPlayer(true);
        }
        // Failures while unregistering are logged rather than thrown, so destroy still completes.
        try {
            NetStateChangeReceiver.removeListener(netStateListener);
            NetStateChangeReceiver.unregister(GlobalConfig.getApplication());
        } catch (Exception e) {
            LogFacade.error(TAG, "unRegisterReceiver error:" + e.getMessage());
        }
    }
    
    /**
     * 如果要自定义footer布局,可以重载此方法. 默认布局为 {@link #noMoreView}
     */
    protected View getNoMoreView() {
        return noMoreView;
    }

    /**
     * 设置提示语
     */
    protected void showMessage(String text) {
        TextView hintText = (TextView) noMoreView.findViewById(ResourceIds.id.tv_msg);
        hintText.setText(text);
    }

    /**
     * 延迟预初始化Player
     */
    protected void preparePlayerDelayed(int position, long delayedTime) {
        LogFacade.info(TAG, "preparePlayerSmooth, position = "
                + position + ",delay = " + delayedTime);
        // The position is not checked here; preload checks it when the runnable fires, so targets
        // past either end are dropped then.
        handler.postDelayed(() -> tryPreload(position), delayedTime);
    }

    private void tryPreload(int position) {
        preload(position);
    }

    private void initRecyclerView() {
        recyclerView = new AHLoadMoreRecyclerView(activity);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setNoMoreView(getNoMoreView());

        recyclerView.setOnLoadListener(() -> onLoadMore());
        // 设置触发自动加载更多的阈值
        recyclerView.setAutoLoadMore(true, getLoadMoreThreshold());

        layoutManager = new PagerLayoutManager(activity, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Page events start flowing to ScenePagerListener from this point; they drive
        // playingPosition and the focused holder.
        layoutManager.setPagerListener(new ScenePagerListener(this));
        layer1.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    protected void playVideo(int position) {
        VIDEO_INFO videoInfo = getVideoInfo(position);
        // Only asks the pool to prepare a player for the URL; starting playback is left to the
        // focused holder.
        PlayerPool.getInstance().preparePlayer(videoInfo.getVideoUrl());
    }

    protected VIDEO_INFO getVideoInfo(int position) {
        return adapter.getItems().get(position);
    }

    /**
     * With 5 items, positions -1 and 5 fail the range check and do nothing, and the playing
     * position is skipped so its player is not prepared again.
     */
    private void preload(int position) {
        if (position >= 0 && position < adapter.getItems().size()) {
            if (playingPosition == position) {
                LogFacade.info(TAG, "preload fail,because this position is playing.");
                return;
            }
            playVideo(position);
        }
    }

    /**
     * 将焦点从旧的Holder切换到指定位置的Holder
     */
    protected void updateActiveViewHolder(int position) {
        // The old holder loses focus first; if the target view is not laid out yet, the method
        // returns and currentViewHolder still points at the unfocused old holder.
        if (currentViewHolder != null && currentViewHolder instanceof VideoViewHolder) {
            ((VideoViewHolder) currentViewHolder).onFocusChanged(false);
        }
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        currentViewHolder = recyclerView.getChildViewHolder(view);
        if (currentViewHolder instanceof VideoViewHolder) {
            ((VideoViewHolder) currentViewHolder).onFocusChanged(true);
        }
    }

    public RecyclerView.ViewHolder getCurrentViewHolder() {
        return currentViewHolder;
    }

    public void setSingleVideo(VIDEO_INFO video) {
        if (adapter == null) {
            return;
        }
        // Replaces the whole list with one item, while setVideoList appends to whatever is already
        // there.
        adapter.getItems().clear();
        adapter.addItem(video);
    }

    public void setVideoList(List<VIDEO_INFO> list) {
        if (adapter == null) {
            return;
        }
        adapter.addItems(list);
    }

    /**
     * 创建RecyclerView的Adapter
     */
    protected abstract VideoListAdapter<VIDEO_INFO, VH> createAdapter();
    
    protected void onDataChanged() {}

    /**
     * 加载更多回调
     */
    protected void onLoadMore(){}

    /**
     * 触发自动加载的阈值
     */
    protected int getLoadMoreThreshold() {
        return 3;
    }

    /**
     * Although declared last, this initializer runs with the other field initializers before the
     * constructor body, so the listener is non-null when addListener is called.
     */
    private NetStateChangeReceiver.NetworkListener2 netStateListener = new NetStateListener(this);
}
