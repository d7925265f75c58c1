/*
 * Hosts the multi-select image grid: an ALHLocalImageSelectView for picking items, laid over a
 * centered empty-state tip, with a selection cap that defaults to 9. Action 1006 loads an album's
 * contents by scheduling an ImageSelectRunnable through HandlerUtil's TaskScheduler instead of
 * loading inline. setAlbums hands the list to the grid and toggles the empty tip. Selection reads
 * and writes are delegated to the grid. canSelectMore is the shared limit check, with a static
 * wrapper for listener classes in this package.
 */
package com.briretec.video.business.album.view.mul;

import static com.briretec.video.framework.util.DrawableUtils2.dipToPxInt;
import static com.briretec.video.framework.util.DrawableUtils2.getColor2;
import static com.briretec.video.framework.util.DrawableUtils2.getDrawable2;
import static com.briretec.video.framework.util.DrawableUtils2.getString2;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources.ColorRes2;
import com.briretec.video.AppResources.DrawableIds;
import com.briretec.video.AppResources.StringRes;
import com.briretec.video.business.album.view.select.ALHLocalImageSelectView;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.AlbumSelection;
import com.briretec.video.framework.util.HandlerUtil;

import java.util.List;

public class ALHAlbumMulImageView extends FrameLayout implements ActionHandler {
    ALHLocalImageSelectView imageSelectView;
    ActionHandler listener;
    Activity activity;
    private EmptyTipsView emptyView;
    /**
     * Upper bound on selected items, changed through setMaxImageCount.
     */
    int maxCount = 9;
    SelectionChangeListener selectionListener;

    // Lets the listeners outside this class check the selection limit.
    static boolean canSelectMore(ALHAlbumMulImageView view, AlbumSelection sel) {
        return view.canSelectMore(sel);
    }

    public ALHAlbumMulImageView(@NonNull Context context, Activity activity, ActionHandler listener) {
        super(context);
        this.activity = activity;
        this.listener = listener;
        buildViews();
    }

    /**
     * emptyView is added before imageSelectView, so the grid is drawn over it in this FrameLayout.
     * The grid reports its actions to this view, and item taps go to ImageItemClickListener.
     */
    private void buildViews() {
        emptyView = new EmptyTipsView(getContext());
        emptyView.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.gravity = Gravity.CENTER;
        addView(emptyView, lp);

        imageSelectView = new ALHLocalImageSelectView(getContext(), this);
        addView(imageSelectView);
        imageSelectView.setOnItemClickListener(new ImageItemClickListener(this));
    }

    @Override
    public boolean handleAction(int actionId, EventParams params, EventParams retParam) {
        // 1006 loads the album carried in the params
        if (actionId == 1006) {
            ALHMediaAlbum album = EventParams.get(params, EventKeys.DATA, ALHMediaAlbum.class, null);
            loadAlbumAsync(album);
            return true;
        }
        return false;
    }

    private void loadAlbumAsync(ALHMediaAlbum album) {
        HandlerUtil.TaskScheduler.schedule(2, new ImageSelectRunnable(this, album));
    }

    /**
     * Compares the selection size with maxCount. With the default of 9, nine selected items make
     * this false, so a tenth cannot be added.
     */
    boolean canSelectMore(AlbumSelection sel) {
        if (sel.getSelected().size() >= maxCount) {
            return false;
        }
        return true;
    }

    public AlbumSelection getSelectedData() {
        return imageSelectView.getSelectedData();
    }

    public void setSelectedData(List<ALHMediaAlbum> data) {
        imageSelectView.setSelectedData(data);
    }

    public void setSelectedDataChangeListener(SelectionChangeListener listener) {
        selectionListener = listener;
    }

    /**
     * A null list is ignored and leaves both the grid and the tip unchanged. An empty list shows
     * the tip and is still passed on to the grid.
     */
    public void setAlbums(List<ALHMediaAlbum> albums) {
        if (albums == null) {
            return;
        }

        if (albums.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        imageSelectView.setAlbums(albums);
    }

    public void setMaxImageCount(int max) {
        maxCount = max;
    }

    public static interface SelectionChangeListener {
        void onSelectionChanged(ALHMediaAlbum album, AlbumSelection sel, int position);
    }

    /**
     * Centered column with a 120dp placeholder image above the empty-album message, 20dp apart.
     */
    private static class EmptyTipsView extends LinearLayout {

        public EmptyTipsView(Context context) {
            super(context);
            this.setOrientation(VERTICAL);
            buildViews();
        }

        public void buildViews() {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dipToPxInt(120f), dipToPxInt(120f));
            imageView.setBackground(getDrawable2(DrawableIds.photo_empty));
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            textView.setTextColor(getColor2(ColorRes2.default_white));
            textView.setText(getString2(StringRes.album_image_mul_empty_tips));
            params = new LinearLayout.LayoutParams(-2, -2);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = dipToPxInt(20f);
            textView.setLayoutParams(params);
            this.addView(imageView);
            this.addView(textView);
        }
    }
}
