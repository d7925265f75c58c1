/*
 * Applies pager events to a BaseVideoListScene. It sets the playing position and the focused
 * holder, releases holders whose views are detached, and after each new selection posts neighbour
 * preloading to the scene's handler.
 */
package com.briretec.scene;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.scene.recycle.VideoViewHolder;
import com.taobao.diandian.util.LogFacade;

class ScenePagerListener implements PagerListener {
    
    final BaseVideoListScene scene;
    
    ScenePagerListener(BaseVideoListScene scene){
        this.scene = scene;
    }
    
    @Override
    public void onInitComplete() {
        LogFacade.info(scene.TAG, "OnPagerListener---onInitComplete--初始化完成");
        scene.playingPosition = scene.initialPosition;
        scene.updateActiveViewHolder(scene.initialPosition);
    }

    @Override
    public void onPageRelease(boolean isNext, int position, View itemView) {
        LogFacade.info(scene.TAG, "OnPagerListener---onPageRelease--" + position + "-----" + isNext);
        RecyclerView.ViewHolder holder = scene.recyclerView.getChildViewHolder(itemView);
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).release();
        }
    }

    /**
     * 预加载:位置变大时,预加载后两个的Player;位置变小时,预加载上一个的Player
     */
    @Override
    public void onPageSelected(int position, boolean isNext) {
        LogFacade.info(scene.TAG, "|||||----->>>>>: OnPagerListener---onPageSelected--" + position + "-----" + isNext);
        // Selecting the page that is already playing changes nothing and schedules no new
        // preloads.
        if (scene.playingPosition == position) {
            return;
        }
        // The previous position is captured before it is overwritten, because preloadNeighbors
        // compares the two to find the scroll direction.
        int old = scene.playingPosition;
        scene.playingPosition = position;
        scene.updateActiveViewHolder(position);
        // Posting defers preloading until after the current message, so the focus change is
        // handled first.
        scene.handler.post(() -> {
            preloadNeighbors(old, position);
        });
    }

    private void preloadNeighbors(int old, int position) {
        // Moving from 4 to 3 prepares position 2 after 500 ms; moving from 3 to 4 prepares 5 after
        // 500 ms and 6 after 1000 ms. An old value of -1 counts as moving forward.
        if (old > position) {
            scene.preparePlayerDelayed(position - 1, 500);
        } else {
            scene.preparePlayerDelayed(position + 1, 500);
            scene.preparePlayerDelayed(position + 2, 1000);
        }
    }
}
