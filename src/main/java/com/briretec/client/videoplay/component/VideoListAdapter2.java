/*
 * Adapter for ShortVideoListComponent's video list. It creates one row per video from a layout and
 * binds the title, duration, rounded cover and a just-watched marker. It uses the owner's context
 * for inflating rows and the owner's viewModel to compare each row with the video now playing.
 */
package com.briretec.client.videoplay.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.bean.AHVideoOutData;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

class VideoListAdapter2 extends AHBaseAdapter<AHVideoOutData.VideoDTOSModel> {
    final ShortVideoListComponent owner;

    VideoListAdapter2(ShortVideoListComponent owner, List<AHVideoOutData.VideoDTOSModel> items) {
        super(items);
        this.owner = owner;
    }

    @Override
    protected AHBaseViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        // Inflating without a parent drops the layout's root params, so full width and
        // wrap-content height are set on the view below.
        View view = LayoutInflater.from(owner.context).inflate(R.layout.video_related_list_item, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AHBaseViewHolder(view);
    }

    @Override
    protected void onBindItem(@NonNull AHBaseViewHolder holder, int position, @NonNull AHVideoOutData.VideoDTOSModel item) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_video_title);
        tvTitle.setText(item.getTitle());
        if(null != item.getDuration()) {
            // The duration string is parsed as seconds and truncated to an int, then multiplied by
            // 1000 for formatTime; for example, "125.7" becomes 125 and 125000 is passed.
            int durationInt = (int) (Float.parseFloat(item.getDuration()));
            TextView duration = (TextView) holder.getView(R.id.tv_duration);
            duration.setText(PlayControllerComponent.formatTime(durationInt * 1000));
        }

        JKUrlImageView ivCover = (JKUrlImageView) holder.getView(R.id.iv_pic);
        // A corner radius of 12 is applied to the cover image before its URL is loaded.
        ivCover.setRoundCornerViewFeature(12f);
        ivCover.setImageUrl(item.getCoverUrl());

        View justWatched = holder.getView(R.id.group_just_watched);
        // Shows the marker only on the row whose id matches the video now playing; videoId is the
        // receiver of equals, so it must be non-null.
        justWatched.setVisibility(owner.viewModel.videoId.equals(item.getVideoId()) ? View.VISIBLE:View.GONE);
    }
}
