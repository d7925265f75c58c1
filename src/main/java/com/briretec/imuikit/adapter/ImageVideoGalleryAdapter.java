/*
 * Shows a swipeable list of media items in which each entry is either a video page or a zoomable
 * image page. getItemViewType reads the item's type, onCreateViewHolder builds a video holder for
 * type 1 and an inflated image holder for any other type, and onBindViewHolder hands the same item
 * to whichever holder came back. The adapter works directly on the list passed to its constructor,
 * and prependItems inserts items at the front of that list.
 */
package com.briretec.imuikit.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.uikit.R;
import com.briretec.imuikit.data.VideoMediaData;
import com.briretec.imuikit.model.MediaViewerDTO;
import com.briretec.imuikit.view.ZoomImageView;
import com.briretec.scene.recycle.YiLuVideoViewHolder;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

/**
 * 大图预览 list adapter
 *
 */
public class ImageVideoGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The caller's list itself, not a copy; getMediaInfo and getItemCount treat null as an empty
     * gallery.
     */
    private List<MediaViewerDTO.MediaInfo> mediaList;

    public ImageVideoGalleryAdapter(Context context, List<MediaViewerDTO.MediaInfo> list) {
        this.context = context;
        mediaList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 comes from MediaInfo.type via getItemViewType; any other value, including the 0
        // returned for a missing item, gets an image page.
        if (viewType == 1) {
            holder = new YiLuVideoViewHolder(parent);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_image_gallery, parent, false);
            holder = new ImageGalleryHolder(view);
        }
       return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MediaViewerDTO.MediaInfo mediaInfo = getMediaInfo(position);
        // Returns without binding when the position is out of range or the list is null.
        if (mediaInfo == null) {
            return;
        }
        if (holder instanceof ImageGalleryHolder) {
            ImageGalleryHolder galleryHolder = (ImageGalleryHolder) holder;
            galleryHolder.bind(mediaInfo);
        } else if (holder instanceof YiLuVideoViewHolder) {
            // Video holders take a VideoMediaData built from the item rather than the raw
            // MediaInfo.
            VideoMediaData videoMediaData = VideoMediaData.create(mediaInfo);
            YiLuVideoViewHolder videoViewHolder = (YiLuVideoViewHolder) holder;
            videoViewHolder.bind(videoMediaData);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MediaViewerDTO.MediaInfo media = getMediaInfo(position);
        if (media != null) {
            return media.type;
        } else {
            return 0;
        }
    }

    private MediaViewerDTO.MediaInfo getMediaInfo(int position) {
        // The bounds check lets getItemViewType and onBindViewHolder ask for any position and get
        // null instead of an exception.
        if (mediaList == null || position < 0 || position >= mediaList.size()) {
            return null;
        }
        return mediaList.get(position);
    }

    @Override
    public int getItemCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    public void prependItems(List<MediaViewerDTO.MediaInfo> list) {
        // Inserting at index 0 and reporting only that range lets RecyclerView shift the existing
        // pages instead of rebinding everything; with 3 new items, the old item at 0 moves to 3.
        mediaList.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
    }

    public static class ImageGalleryHolder extends RecyclerView.ViewHolder {

        public ZoomImageView imageView;

        public JKUrlImageView coverView;

        public ProgressBar loadingView;

        public ImageGalleryHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ah_gallery_adapter_common_image);
            coverView = itemView.findViewById(R.id.iv_cover);
            loadingView = itemView.findViewById(R.id.ah_gallery_adapter_loading_view);
        }

        public void bind(MediaViewerDTO.MediaInfo mediaInfo) {
            // Visibility is set in both branches because holders are reused; a recycled holder
            // would otherwise keep the previous item's cover.
            if (!TextUtils.isEmpty(mediaInfo.coverUrl)) {
                coverView.setImageUrl(mediaInfo.coverUrl);
                coverView.setVisibility(View.VISIBLE);
            } else {
                coverView.setVisibility(View.GONE);
            }
            imageView.setImageUrl(mediaInfo.url);
            // The cover stays on top as a placeholder only until the full image reports a
            // successful load, and then onImageSuccess hides it.
            imageView.setSuccListener((imageView1, reserved, drawable, reserved2)
                    -> onImageSuccess(imageView1, reserved, drawable, reserved2));
        }

        private void onImageSuccess(ImageView imageView, String reserved, Drawable drawable, boolean reserved2) {
            coverView.setVisibility(View.GONE);
        }
    }
}
