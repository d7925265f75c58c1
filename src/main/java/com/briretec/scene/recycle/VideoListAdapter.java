/*
 * Adapter base for video rows. Creating a row goes from onCreateViewHolder through
 * createVideoViewHolder to the subclass's newViewHolder. Binding a row goes from onBindItem
 * through bindVideo to the holder's own bind.
 */
package com.briretec.scene.recycle;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.scene.VideoInfo2;

public abstract class VideoListAdapter<VIDEO_INFO extends VideoInfo2, VH extends VideoViewHolder<VIDEO_INFO, ?>> extends BaseRecyclerViewAdapter<VIDEO_INFO, VH> {

    @Override
    protected void onBindItem(VH holder, int position, VIDEO_INFO item) {
        bindVideo(holder, position, item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    @NonNull
    public VH createVideoViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    protected void bindVideo(VH holder, int position, VIDEO_INFO item) {
        // A subclass can override bindVideo to change binding; by default all player setup is left
        // to the holder.
        holder.bind(item);
    }

    protected abstract VH newViewHolder(@NonNull ViewGroup parent, int viewType);

}
