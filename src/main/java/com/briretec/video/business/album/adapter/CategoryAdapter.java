/*
 * Binds three parallel lists (album titles, item counts and cover URLs) to list rows that show a
 * cover image, a label like "Title(count)" and a check mark. Rows are inflated once and reused
 * through a ViewHolder kept in the view's tag. The check mark shows only on the row whose index
 * equals the shared selected position.
 */
package com.briretec.video.business.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    /**
     * Parallel lists: index i of titles, counts and covers describes the same album, and the
     * adapter keeps the caller's lists rather than copies.
     */
    private List<String> titles;
    private List<Integer> counts;
    private List<String> covers;
    private LayoutInflater inflater;
    private static class ViewHolder {
        public TextView title;
        public JKUrlImageView cover;
        public ImageView checkButton;
    }
    /**
     * Static, so one selected index is shared by every CategoryAdapter instance; it starts at row
     * 0.
     */
    private static int selectedPosition = 0;

    public CategoryAdapter(Context context, List<String> ts, List<Integer> cs, List<String> covers){
        this.titles = ts;
        this.counts = cs;
        this.covers = covers;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the shorter of titles and covers; counts is not consulted here, so it
        // needs at least that many entries.
        return Math.min(titles.size(), covers.size());
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // On first use of a row, inflate it, look up its child views once and store them in
            // the tag, so recycled rows skip findViewById.
            convertView = inflater.inflate(AppResources.LayoutIds.album_category_item_layout, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(AppResources.ViewIds.catalog_name);
            holder.cover = convertView.findViewById(AppResources.ViewIds.img_album_cover);
            holder.checkButton = convertView.findViewById(AppResources.ViewIds.album_check_btn);
            // The frame drawable serves both while the cover loads and when loading fails.
            holder.cover.setPlaceHoldImageResId(AppResources.DrawableIds.uik_album_cover_frame);
            holder.cover.setErrorImageResId(AppResources.DrawableIds.uik_album_cover_frame);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set both ways on every bind, because a recycled row may still show the
        // check from its previous position.
        if (selectedPosition == position) {
            holder.checkButton.setVisibility(View.VISIBLE);
        } else {
            holder.checkButton.setVisibility(View.INVISIBLE);
        }
        // For example, title "Camera" with count 12 shows "Camera(12)".
        holder.title.setText(titles.get(position) + "(" + counts.get(position) + ")");
        holder.cover.setImageUrl(covers.get(position));
        LogFacade.warn("CategoryAdapter", "coverIamge : " + position + " = " + covers.get(position));
        return convertView;
    }

    /**
     * Changing this does not redraw rows by itself; rows already on screen pick it up only when
     * getView binds them again.
     */
    public static void setSelectedPosition(int position) {
        selectedPosition = position;
    }

}
