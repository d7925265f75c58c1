/*
 * Extends the plain media cell with a check mark pinned to its top-right corner that reflects the
 * shared AlbumSelection. Each bindAlbum call lets the parent bind first. It then sets the check's
 * enabled and checked state, widens its touch area and attaches a CheckItemTouchListener for the
 * new album. Taps on the check are forwarded to the listener; this class only reads the selection
 * and does not change it.
 */
package com.briretec.video.framework.view.localmedia;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.AlbumSelection;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHCheckView;
import com.briretec.video.framework.view.gesture.TouchAreaExpander;

class ALHLocalMediaCheckItemView extends ALHLocalMediaSelectItemView {
    public ALHCheckView checkView;
    /**
     * The normal and the selected placeholder are the same flat default color.
     */
    private PluginIcons placeholders2 = new PluginIcons();
    /**
     * Shared with the adapter that created this view; this class reads it and never writes it.
     */
    public AlbumSelection selection;
    ActionHandler listener;


    public ALHLocalMediaCheckItemView(AlbumSelection selection, ActionHandler listener, Context context, int width) {
        super(context, width);
        this.selection = selection;
        this.listener = listener;
        placeholders2.icon = new ColorDrawable(DrawableUtils2.getColor2(
                AppResources.ColorRes2.selectvideo_load_default_color
        ));
        placeholders2.iconSelected = new ColorDrawable(DrawableUtils2.getColor2(
                AppResources.ColorRes2.selectvideo_load_default_color
        ));
        // initViews runs after the fields are set, and the check view is added as the last child,
        // after whatever the parent constructor laid out.
        initViews();
    }

    private void initViews() {
        checkView = new ALHCheckView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The -1 argument is RelativeLayout.TRUE, so these two rules pin the check to the
        // top-right corner.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
        checkView.setLayoutParams(lp);
        addView(checkView);
    }

    @Override
    protected void bindAlbum(final ALHMediaAlbum album) {
        super.bindAlbum(album);
        updateCheckState(album);
        // expandTouchArea is called with 60 on every bind, so a recycled cell keeps the enlarged
        // hit area.
        TouchAreaExpander.expandTouchArea(checkView, 60);
        // A new listener on each bind captures the album shown now, so a recycled cell never
        // reports its previous album.
        checkView.setOnTouchListener(new CheckItemTouchListener(this, album));
    }


    private void updateCheckState(final ALHMediaAlbum album) {
        // In single-select mode the check shows the index from indexOf2, passed on unchanged
        // whether it is at or below zero or above it. The check stays enabled in either case.
        if (selection.singleSelect) {
            int position = selection.indexOf2(album);
            if (position <= 0) {
                setCheckEnabled(true);
               setCheckedNum(position);
            } else {
                setCheckEnabled(true);
                setCheckedNum(position);
            }
        } else {
            // In multi-select mode a selected album stays checked and enabled. An unselected album
            // is disabled only once the selection is full, so no more can be picked.
            if (selection.isSelected(album)) {
                setCheckEnabled(true);
                setChecked(true);
            } else {
                if (selection.isFull()) {
                    setCheckEnabled(false);
                    setChecked(false);
                } else {
                    setCheckEnabled(true);
                    setChecked(false);
                }
            }
        }
    }



    public void setCheckEnabled(boolean enable) {
        checkView.setEnabled(enable);
    }

    public void setCheckedNum(int num) {
        checkView.setCheckedNum(num);
    }

    public void setChecked(boolean checked) {
        checkView.setChecked(checked);
    }
}
