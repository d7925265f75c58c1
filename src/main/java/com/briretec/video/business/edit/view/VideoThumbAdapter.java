/*
 * Backs a horizontal strip of video thumbnails: a spacer cell at the start, one thumbnail cell per
 * timestamp, and a trailing spacer when there are more than 12 timestamps. Binding a thumbnail
 * cell clears its image, tags it false and asks the decoder from setFrameExtractor for its frame;
 * ThumbFrameCallback later fills the image. Without a decoder the cells stay empty.
 * setScrollPosition and the constructor's totalSpan decide how much of the last cell is drawn.
 */
package com.briretec.video.business.edit.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.briretec.video.framework.util.VideoFrameDecoder;

import java.util.ArrayList;
import java.util.List;

public class VideoThumbAdapter extends BaseAdapter {

    private Context context;
    private int itemWidth;
    private int itemHeight;
    private int spacerWidth;
    private long scrollPosition;
    private long totalSpan;
    private int backgroundColor = Color.BLACK;

    private VideoFrameDecoder frameExtractor;
    private List<Long> timestamps = new ArrayList<>();

    public VideoThumbAdapter(Context context, int itemWidth, int itemHeight, int spacerWidth, long totalSpan) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.spacerWidth = spacerWidth;
        this.totalSpan = totalSpan;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setFrameExtractor(VideoFrameDecoder extractor) {
        this.frameExtractor = extractor;
    }

    public void setScrollPosition(long position) {
        this.scrollPosition = position;
    }

    /**
     * Copies into the adapter's own list and redraws, so later changes to the caller's list have
     * no effect.
     */
    public void setTimestamps(List<Long> times) {
        timestamps.clear();
        timestamps.addAll(times);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 12 timestamps give 13 cells (leading spacer plus thumbnails); 13 give 15, with a
        // trailing spacer at position 14.
        return timestamps.size() > 12 ? timestamps.size() + 2 : timestamps.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = new View(context);
                convertView.setLayoutParams(new AbsListView.LayoutParams(spacerWidth, itemHeight));
            }
            return convertView;
        }

        ALHVideoThumbItemView itemView = (ALHVideoThumbItemView) convertView;
        if (convertView == null) {
            itemView = new ALHVideoThumbItemView(context);
            itemView.setBackgroundColor(backgroundColor);
            itemView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        }

        // Only the last thumbnail is clipped, and only when no trailing spacer follows it. With
        // totalSpan 1000, position 5 and scrollPosition 4500, factor is (5000-4500)/1000 = 0.5, so
        // half the cell is drawn; the clamps keep the draw factor within 0 to 1.
        if (position == getCount() - 1 && position > 0) {
            long xPos = position * totalSpan;
            float factor = (xPos - scrollPosition) / (float) totalSpan;
            factor = Math.max(factor, 0);
            factor = Math.min(factor, 1);
            itemView.setDrawFactor(1 - factor);
        } else {
            itemView.setDrawFactor(1);
        }

        // Thumbnail positions start at 1 because of the leading spacer, so position 1 reads
        // timestamps[0].
        long stamp = timestamps.get(position - 1);
        itemView.setPtsMs(stamp);
        itemView.setImageBitmap(null);
        // Reset on every bind because convertView may be a recycled cell still showing another
        // frame; ThumbFrameCallback sets the tag to true when a new bitmap arrives.
        itemView.setTag(Boolean.FALSE);
        loadFrame(stamp, itemView);
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Spacers sit at position 0 and at size+1; the latter only exists when getCount adds it
        // for more than 12 timestamps.
        return (position == 0 || position == timestamps.size() + 1) ? 0 : 1;
    }

    /**
     * Sends the millisecond stamp as the request's timeUs; each request gets its own callback
     * bound to the target view.
     */
    private void loadFrame(long timeUs, ALHVideoThumbItemView target) {
        if (frameExtractor != null) {
            VideoFrameDecoder.FrameRequest request = new VideoFrameDecoder.FrameRequest();
            request.timeUs = timeUs;
            request.callback = new ThumbFrameCallback(this, target);
            frameExtractor.requestFrame(request);
        }
    }
}
