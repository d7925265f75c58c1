/*
 * Watches touches on the feed RecyclerView without taking them over. For each event it checks
 * first, it finds the child under the touch point and lets a SceneVideoViewHolder examine the raw
 * screen coordinates. The holder's answer then blocks or re-allows interception by the
 * RecyclerView's parents.
 */
package com.briretec.client.videoplay.community;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.videoplay.community.feed.SceneVideoViewHolder;

/**
 * Touch listener for video feed list — passes touch coords to scene video ViewHolder.
 */
class VideoTouchListener implements RecyclerView.OnItemTouchListener {

    final VideoListScene scene;

    VideoTouchListener(VideoListScene scene) {
        this.scene = scene;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View view = rv.findChildViewUnder(e.getX(), e.getY());
        if (view != null) {
            RecyclerView.ViewHolder vh = rv.getChildViewHolder(view);
            if (vh instanceof SceneVideoViewHolder) {
                // Raw coordinates are in screen space, not relative to the list or the child view.
                boolean result = ((SceneVideoViewHolder) vh).dispatchTouch(e.getRawX(), e.getRawY());
                // True stops ancestor views from intercepting this gesture; false allows it again.
                rv.requestDisallowInterceptTouchEvent(result);
            }
        }
        // Always returning false leaves scrolling to the RecyclerView itself, so onTouchEvent
        // below is never called for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
