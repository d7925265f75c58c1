/*
 * Supplies the base video list adapter with community view holders. Each holder is inflated from
 * the shared item layout and given one feed overlay module wired to the adapter's action listener.
 */
package com.briretec.client.videoplay.community.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.briretec.client.videoplay.R;
import com.briretec.client.videoplay.bean.VideoFeedModel;
import com.briretec.scene.recycle.VideoListAdapter;
import com.briretec.scene.recycle.VideoViewHolder;

import java.util.ArrayList;

public class CommunityVideoListAdapter extends VideoListAdapter {
  private FragmentActivity activity;
  private VideoFeedItemView.VideoFeedActionListener listener;

  public CommunityVideoListAdapter(FragmentActivity activity, VideoFeedItemView.VideoFeedActionListener listener) {
    this.listener = listener;
    this.activity = activity;
  }

  @Override
  protected VideoViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createCommunityViewHolder(parent, viewType);
  }

  /**
   * Builds a new VideoFeedItemView per holder, so no overlay is shared between rows, and
   * addModules then attaches it to the holder's controller. Inflation uses the stored activity
   * while the module uses the parent's context.
   */
  protected CommunityVideoViewHolder createCommunityViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false);

    CommunityVideoViewHolder holder = new CommunityVideoViewHolder(view);

    ArrayList<FeedModule<VideoFeedModel.VideoFeedItem>> modules = new ArrayList<>();
    VideoFeedItemView feedItemView = new VideoFeedItemView(parent.getContext());

    feedItemView.setActionListener(listener);

    modules.add(feedItemView);
    holder.addModules(modules);

    return holder;
  }
}
