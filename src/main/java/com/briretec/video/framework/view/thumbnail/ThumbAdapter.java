/*
 * List adapter for the thumbnail strip: a spacer view leads, one tile per timestamp follows, and a
 * trailing spacer is added once there are more than 12 timestamps. Each bound tile is cleared,
 * marked pending through its tag and asks the frame source for the bitmap at its timestamp;
 * ThumbBitmapCallback fills it in only if the tile still shows that time.
 */
package com.briretec.video.framework.view.thumbnail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.briretec.video.framework.util.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class ThumbAdapter extends BaseAdapter {
    private List<Long> timestamps = new ArrayList<>();
    private Context context;
    /**
     * Width of the spacer views, given the strip's left padding.
     */
    private int placeholderWidth;
    private BitmapCache frameSource;
    private int thumbWidth;
    private int thumbHeight;

    private long stepMs;
    private int bgColor = 0xff000000;
    /**
     * Playhead time that sets the draw factor of a last tile.
     */
    private long playheadMs;

    public ThumbAdapter(Context ctx, int width, int height, int widthPadding, long duration) {
        context = ctx;
        thumbWidth = width;
        thumbHeight = height;
        placeholderWidth = widthPadding;
        stepMs = duration;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setFrameSource(BitmapCache source) {
        frameSource = source;
    }

    public void setPlayheadMs(long ms) {
        playheadMs = ms;
    }

    /**
     * Copies the entries, so later changes to the caller's list don't reach the adapter.
     */
    public void setTimestamps(List<Long> list) {
        timestamps.clear();
        timestamps.addAll(list);
        notifyDataSetChanged();
    }

    // Thumbnails plus a leading spacer, and a trailing spacer once the list exceeds 12 frames
    public int getCount() {
        if (timestamps.size() > 12) {
            return timestamps.size() + 2;
        }
        return timestamps.size() + 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Spacers are type 0 so they only recycle into spacers. Position size + 1 exists only when
     * getCount adds the trailing spacer; with 13 timestamps it is position 14 of 15.
     */
    public int getItemViewType(int position) {
        if (position == 0 || position == timestamps.size() + 1) {
            return 0;
        }
        return 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = new View(context);
                convertView.setLayoutParams(new AbsListView.LayoutParams(placeholderWidth, thumbHeight));
            }
            return convertView;
        }
        // A non-null convertView here was a thumbnail tile, since view types keep the two kinds
        // apart.
        ALHVideoThumbItemView itemView = (ALHVideoThumbItemView) convertView;
        if (convertView == null) {
            itemView = new ALHVideoThumbItemView(context);
            itemView.setBackgroundColor(bgColor);
            itemView.setLayoutParams(new AbsListView.LayoutParams(thumbWidth, thumbHeight));
        }
        // Only reached when the last item is a tile, which happens with 12 or fewer timestamps.
        // With step 2727 and playhead 28000, position 11 gives (29997 - 28000) / 2727 = 0.73, so
        // factor 0.27; a playhead past the tile's end gives 1.
        if (position == getCount() - 1 && position > 0) {
            float progress = ((float) (position * stepMs - playheadMs)) / (float) stepMs;
            float clamped = Math.max(progress, 0);
            itemView.setDrawFactor(1 - Math.min(clamped, 1));
        } else {
            itemView.setDrawFactor(1);
        }
        // Position - 1 skips the leading spacer.
        long timeMs = timestamps.get(position - 1).longValue();
        itemView.setPtsMs(timeMs);
        // Clears the recycled bitmap and marks the tile pending before loading, so the previous
        // frame isn't shown at the new time.
        itemView.setImageBitmap(null);
        itemView.setTag(Boolean.valueOf(false));
        loadFrame(timeMs, itemView);
        return itemView;
    }

    /**
     * Does nothing until setFrameSource is called, leaving the tile blank and pending.
     */
    private void loadFrame(long ptsMs, ALHVideoThumbItemView itemView) {
        if (frameSource != null) {
            frameSource.loadBitmap(ptsMs, new ThumbBitmapCallback(this, itemView));
        }
    }
}
