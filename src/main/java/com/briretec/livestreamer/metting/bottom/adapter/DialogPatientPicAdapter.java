/*
 * Shows a list of picture URLs as a RecyclerView of rounded thumbnails, each of which opens a
 * gallery when tapped. onCreateViewHolder and onBindViewHolder only delegate to
 * createPicViewHolder and bindPicViewHolder, which inflate the item layout and load the thumbnail.
 * The pictureUrls and context fields are shared with DialogPatientPicClickListener, which reads
 * them when a thumbnail is clicked.
 */
package com.briretec.livestreamer.metting.bottom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.live.ui.res.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.view.AHOSSImageView;

import java.util.List;

public class DialogPatientPicAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount treats a null list as empty. Both the bind step and the click listener read
     * this same list by position.
     */
    List<String> pictureUrls;
    Context context;

    static class PicViewHolder extends RecyclerView.ViewHolder {
        AHOSSImageView imageView;

        public PicViewHolder(View itemView) {
            super(itemView);
            imageView = (AHOSSImageView) itemView.findViewById(R.id.ah_live_item_pic);
            // The 6dp corner radius is converted to pixels for the item's display density once per
            // holder, not on each bind.
            imageView.setRoundCornerViewFeature(DensityUtils.dip2px(itemView.getContext(), 6f));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindPicViewHolder((PicViewHolder) holder, position);
    }

    @NonNull
    public PicViewHolder createPicViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_consult_fragment_bottom_pic_item, parent, false);
        return new PicViewHolder(view);
    }

    public void bindPicViewHolder(@NonNull PicViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String url = pictureUrls.get(position);
        holder.imageView.setOSSThumbImage(url, "");
        // Each bind attaches a new listener holding this adapter and the row's current position,
        // replacing the listener left from the row's previous item.
        holder.imageView.setOnClickListener(new DialogPatientPicClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return pictureUrls == null ? 0 : pictureUrls.size();
    }
}
