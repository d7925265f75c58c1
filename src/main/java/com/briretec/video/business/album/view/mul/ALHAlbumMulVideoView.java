/*
 * Shows a grid of local videos for multi-select, with a centered empty hint stacked under the grid
 * in one frame. Clicks on grid items go through VideoItemClickListener, which sends playable
 * videos to the owner's listener as action 1004. Action 1006, with an album under DATA, posts a
 * VideoSelectRunnable through TaskScheduler. That runnable checks the choice and reports it to the
 * SelectedDataChangeListener. The selection itself lives in the select view; this class only reads
 * it and writes it through, and updateAlbums ties the hint's visibility to whether the list is
 * empty.
 */
package com.briretec.video.business.album.view.mul;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.AlbumSelection;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.HandlerUtil;
import com.briretec.video.framework.view.localmedia.ALHLocalMediaSelectView;

import java.util.List;

/**
 * 多选时的视频展示view
 * 
 */
public class ALHAlbumMulVideoView extends FrameLayout implements ActionHandler {

    /**
     * Added before the select view, so the grid is drawn on top of it; after construction only its
     * visibility changes.
     */
    private EmptyHintView emptyView;
    
    /**
     * Package-private so VideoItemClickListener and VideoSelectRunnable can read the adapter
     * count, the albums and the selection.
     */
    ALHLocalMediaSelectView selectView;

    /**
     * Gets 1004 on clicks of playable items and the 1009 path check from VideoSelectRunnable; both
     * callers check it for null before use.
     */
    ActionHandler listener;
    
    public ALHAlbumMulVideoView(@NonNull Context context, ActionHandler listener) {
        super(context);
        this.listener = listener;
        initViews();
    }

    private void initViews() {

        emptyView = new EmptyHintView(getContext());
        emptyView.setVisibility(View.GONE);
        LayoutParams emptyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyParams.gravity = Gravity.CENTER;
        addView(emptyView, emptyParams);
        
        // Passing this makes this view the select view's ActionHandler, so the select view's
        // actions reach handleAction.
        selectView = new ALHLocalMediaSelectView(getContext(), this, true);
        selectView.setOnItemClickListener(new VideoItemClickListener(this));
        addView(selectView);
    }
    
    @Override
    public boolean handleAction(int action,
                                EventParams data,
                                EventParams ret) {
        // Only 1006 is consumed; any other code returns false, so the caller can treat it as
        // unhandled.
        switch (action) {
            case 1006:
                // If DATA is absent, the null default is passed on, and VideoSelectRunnable
                // returns at once on a null album.
                ALHMediaAlbum album = EventParams.getValue(data, EventKeys.DATA, ALHMediaAlbum.class, null);
                dispatchAlbum(album);
                return true;
            default:
                return false;
        }
    }
    
    private void dispatchAlbum(final ALHMediaAlbum album) {
        // The check runs as a task posted with the argument 2, not inside the dispatch, so
        // handleAction returns true before the selection is checked.
        HandlerUtil.TaskScheduler.post(2, new VideoSelectRunnable(this, album));
    }
    
    public void setSelectedDataChangeListener(SelectedDataChangeListener l) {
        selectedDataListener = l;
    }
    
    /**
     * Set through setSelectedDataChangeListener; VideoSelectRunnable skips the callback while this
     * is null.
     */
    SelectedDataChangeListener selectedDataListener;
    
    /**
     * 已选择的file
     */
    public AlbumSelection getSelectedData() {
        return selectView.getSelectedData();
    }

    /**
     * 更新选中的列表
     * @param videoList 选择的媒体列表
     */
    public void setSelectedData(List<ALHMediaAlbum> videoList) {
        selectView.setSelectedData(videoList);
    }


    /**
     * 更新媒体列表数据。
     */
    public void updateAlbums(List<ALHMediaAlbum> files, boolean changeAdapter) {
        // The null check guards only the select view; files itself must not be null, because
        // size() is called on it below.
        if (this.selectView!= null) {
            this.selectView.setAlbums(files, changeAdapter);
        }
        // Zero files gives VISIBLE and three files give GONE; size() is never negative, so <= 0
        // acts as == 0.
        if (files.size() <= 0) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }
    }
    
    /**
     * Shows the hint without touching the list; only a later updateAlbums call with items hides it
     * again.
     */
    public void showEmptyHint() {
        emptyView.setVisibility(VISIBLE);
    }
    
    /**
     * 是否选中文件改变的监听器。
     */
    public interface SelectedDataChangeListener {

        /**
         * OnSelected event callback.
         *
         * @param albumFile 选中的媒体
         * @param selectData 已选择的列表
         * @param position 位置
         */
        void onSelected(ALHMediaAlbum albumFile, AlbumSelection selectData, int position);
    }
    
    /**
     * Icon above one line of tip text, stacked vertically; the frame centers the whole block
     * through the params set in initViews.
     */
    private static class EmptyHintView extends LinearLayout {

        public EmptyHintView(Context context) {
            super(context);
            this.setOrientation(VERTICAL);
            buildContent();
        }
        
        public void buildContent() {
            ImageView iconView = new ImageView(getContext());
            LayoutParams iconViewLp = new LayoutParams(DrawableUtils2.dipToPxInt(120),
                    DrawableUtils2.dipToPxInt(120));
            Drawable drawable = DrawableUtils2.getDrawable2(AppResources.DrawableIds.video_empty);
            // Set as the background, so the drawable is stretched to fill the fixed 120dp square
            // and no scale type applies.
            iconView.setBackground(drawable);
            iconViewLp.gravity = Gravity.CENTER;
            iconView.setLayoutParams(iconViewLp);
            
            TextView tips = new TextView(getContext());
            tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tips.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_white));
            tips.setText(DrawableUtils2.getString2(AppResources.StringRes.album_video_mul_empty_tips));
            LayoutParams tipsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tipsLp.gravity = Gravity.CENTER_HORIZONTAL;
            // Leaves a 20dp gap between the icon and the tip text.
            tipsLp.topMargin = DrawableUtils2.dipToPxInt(20);
            tips.setLayoutParams(tipsLp);

            addView(iconView);
            addView(tips);
        }
    }
}
