/*
 * Drives a horizontal strip of images for upload, with a fixed-width spacer at each end.
 * getItemViewType lays out a header spacer, one cell per image, an add cell while there are fewer
 * than maxCount images, and a footer spacer; getItemCount matches that layout. Image cells show
 * the local file, plus a loading overlay until the item has a url, and have delete and preview
 * click handlers. The add cell is wired to AddImageClickListener. refreshList runs
 * NotifyAdapterRunnable on the activity's UI thread.
 */
package com.taobao.alijk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.model.UploadImageItem;
import com.taobao.alijk.view.UploadImageHorizontalScrollView;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class UploadImageHorizontalScrollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes made elsewhere appear once the adapter is
     * refreshed.
     */
    List<UploadImageItem> images;
    Activity activity;
    /**
     * Cap on images. Once the list reaches this count, the add cell is dropped.
     */
    int maxCount = 8;

    public UploadImageHorizontalScrollAdapter(Context context, List<UploadImageItem> images) {
        // The context must be an Activity, or this cast throws ClassCastException. The activity is
        // used for runOnUiThread and for creating the spacer views.
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        this.images = images;
    }

    UploadImageHorizontalScrollView.OnDataChangedListener listener;

    AlbumHelper.Callback imagePicker;

    public void setImagePicker(AlbumHelper.Callback imagePicker) {
        this.imagePicker = imagePicker;
    }

    @Override
    public int getItemCount() {
        // The header and footer always count. The add cell adds one more while below the cap, so 3
        // images give 6 cells and 8 images give 10.
        if (images.size() < maxCount) {
            return images.size() + 3;
        } else {
            return images.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 images, position 0 is the header (type 3), 1 to 3 are images (1), 4 is the add
        // cell (2) and 5 is the footer (4). With 8 images, 0 is the header, 1 to 8 are images and
        // 9 is the footer, with no add cell.
        int size = images.size();
        if (size < maxCount) {
            if (position == 0) {
                return 3;
            }
            if (position == size + 2) {
                return 4;
            }
            if (position == size + 1) {
                return 2;
            }
            return 1;
        } else {
            if (position == 0) {
                return 3;
            }
            if (position == size + 1) {
                return 4;
            }
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_upload_image_item, parent, false);
            ImageViewHolder viewHolder = new ImageViewHolder(view);
            viewHolder.image = view.findViewById(ConsultResources.Id.image);
            viewHolder.image.setRoundCornerViewFeature(8.0F);
            viewHolder.deleteIcon = view.findViewById(ConsultResources.Id.delete);
            viewHolder.loadingLayout = view.findViewById(ConsultResources.Id.loading_layout);
            viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return viewHolder;
        } else if (viewType == 2) {
            View view = inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_upload_image_add_item, parent, false);
            AddViewHolder viewHolder = new AddViewHolder(view);
            viewHolder.background = view.findViewById(ConsultResources.Id.background);

            return viewHolder;
        } else if (viewType == 3) {
            // Spacers are plain views 30 pixels wide that fill the height. Nothing is bound to
            // them in onBindViewHolder.
            View headView = new View(activity);
            headView.setLayoutParams(new AbsListView.LayoutParams(30, AbsListView.LayoutParams.MATCH_PARENT));
            return new HeaderViewHolder(headView);
        } else if (viewType == 4) {
            View footerView = new View(activity);
            footerView.setLayoutParams(new AbsListView.LayoutParams(30, AbsListView.LayoutParams.MATCH_PARENT));
            return new FooterViewHolder(footerView);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        int position = p;
        if (holder instanceof ImageViewHolder) {
            // Position 0 is the header, so image cell p shows images.get(p - 1).
            UploadImageItem item = images.get(position - 1);
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            viewHolder.image.setImageUrl(item.getLocalPath());
            // Both listeners receive the adapter position p, which is one more than the image's
            // index in the list.
            viewHolder.image.setOnClickListener(new GalleryClickListener(this, position));
            viewHolder.deleteIcon.setOnClickListener(new RemoveImageClickListener(this, position));
            // The overlay shows while the item has no url yet and hides once one is set. Both
            // cases are handled because holders are recycled.
            if (item.getUrl() == null) {
                // show loading
                viewHolder.loadingLayout.setVisibility(View.VISIBLE);
            } else {
                // hide loading
                viewHolder.loadingLayout.setVisibility(View.GONE);
            }

        } else if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;

            // A new AddImageClickListener is created on each bind and holds only the adapter.
            addViewHolder.background.setOnClickListener(new AddImageClickListener(this));
        }
    }



    /**
     * The runnable goes through runOnUiThread, which runs it immediately when already on the UI
     * thread and posts it otherwise, so callers may be on any thread.
     */
    public void refreshList() {
        Runnable runnable = new NotifyAdapterRunnable(this);
        activity.runOnUiThread(runnable);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        JKUrlImageView image;
        IconFont deleteIcon;
        FrameLayout loadingLayout;

        public ImageViewHolder(View view) {
            super(view);
        }


    }

    public static class AddViewHolder extends RecyclerView.ViewHolder {

        View background;

        public AddViewHolder(View view) {
            super(view);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }
    }

    public void setListener(UploadImageHorizontalScrollView.OnDataChangedListener listener) {
        this.listener = listener;
    }
}
