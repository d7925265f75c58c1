/*
 * Recycler adapter that lists video topics, inflating one item_topic row per entry and writing the
 * topic name into it. Binding flows from onBindItem through bindTopic to the holder's bind, which
 * also attaches a TopicClickListener built from the holder and its topic. The topicId is kept on
 * the adapter and is reachable from each holder through its adapter field.
 */
package com.briretec.client.videoplay.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.videoplay.VideoPlayResources;
import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.briretec.scene.recycle.BaseRecyclerViewAdapter;
import com.briretec.scene.recycle.BaseViewHolder;

import java.util.List;

public class TopicAdapter extends BaseRecyclerViewAdapter {
    String topicId;

    public TopicAdapter(String topicId, List<VideoFeedModel.Topics> data) {
        this.topicId = topicId;
        // The list reference is stored directly as the base class's items.
        this.items = data;
    }

    @Override
    protected void onBindItem(BaseViewHolder viewHolder, int position, Object data) {
        // Both casts assume holders come from createTopicViewHolder and items are Topics; anything
        // else throws ClassCastException.
        bindTopic((TopicViewHolder) viewHolder, position, (VideoFeedModel.Topics) data);
    }

    protected void bindTopic(TopicViewHolder holder, int position, VideoFeedModel.Topics data) {
        holder.bind(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTopicViewHolder(parent, viewType);
    }

    @NonNull
    public TopicViewHolder createTopicViewHolder(@NonNull ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(VideoPlayResources.LayoutIds.item_topic, parent, false);
        return new TopicViewHolder(v);
    }

    class TopicViewHolder extends BaseViewHolder<VideoFeedModel.Topics> {
        final TopicAdapter adapter = TopicAdapter.this;
        private TextView nameView;

        public TopicViewHolder(@NonNull View v) {
            super(v);
            this.nameView = v.findViewById(VideoPlayResources.ViewIds.tv_topic_name);
        }

        @Override
        public void bind(VideoFeedModel.Topics data) {
            super.bind(data);
            nameView.setText(data.getName());
            // Each rebind of a recycled row replaces the previous listener, so clicks follow the
            // topic currently shown.
            this.itemView.setOnClickListener(new TopicClickListener(this, data));
        }
    }
}
