/*
 * Builds one cell of the picture picker grid: a center-cropped thumbnail with a check marker
 * pinned to the top-right corner. The constructor stores the shared AlbumSelection and the action
 * handler and builds both child views. bindAlbum must then be called for each item; it sets the
 * marker from the selection and starts loading the image path into the thumbnail with flat-colour
 * placeholders. The marker gets the wider touch area and its touch listener only when MediaContext
 * reports the selector as enabled.
 */
package com.briretec.video.framework.view.localmedia;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briretec.video.AppResources;
import com.briretec.video.app.MediaContext;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.model.data.AlbumSelection;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHCheckView;
import com.briretec.video.framework.view.gesture.TouchAreaExpander;

/**
 * 图片选择界面的每个item界面
 */
public class ALHLocalImageSelectItemView extends RelativeLayout {

    public ImageView imageView;
    public ALHCheckView checkView;

    //actionHandler
    ActionHandler listener;
    /**
     * Placeholder drawables handed to the image loader; both entries are set to the same load
     * colour, so a cell looks the same before loading whatever its state.
     */
    private PluginIcons placeholders = new PluginIcons();
    public int position;
    public AlbumSelection selectionState;

    private float density;

    private float halfDensity;


    /**
     * pos is stored as position and also sets the thumbnail size in pixels: pos high and pos minus
     * 2dp wide. For example, 360 gives 360 high and 354 wide when 2dp is 6 px.
     */
    public ALHLocalImageSelectItemView(AlbumSelection selectionState, Context context, ActionHandler listener, int pos) {
        super(context);
        this.selectionState = selectionState;
        this.listener = listener;
        this.position = pos;
        initViews(context);
    }

    private void initViews(Context context) {
        density = DrawableUtils2.dipToPx(2);
        halfDensity = density / 2;
        placeholders.icon = new ColorDrawable(
            DrawableUtils2.getColor2(AppResources.ColorRes2.selectvideo_load_default_color));
        placeholders.iconSelected = new ColorDrawable(
            DrawableUtils2.getColor2(AppResources.ColorRes2.selectvideo_load_default_color));

        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imageViewLP = new LayoutParams(position - DrawableUtils2.dipToPxInt(2), position);
        imageViewLP.addRule(CENTER_IN_PARENT, -1);
        addView(imageView, imageViewLP);

        checkView = new ALHCheckView(getContext());
        LayoutParams checkViewLP = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkViewLP.addRule(ALIGN_PARENT_RIGHT, -1);
        checkViewLP.addRule(ALIGN_PARENT_TOP, -1);
        checkView.setLayoutParams(checkViewLP);
        addView(checkView);
    }

    // 绑定具体数据
    protected void bindAlbum(final ALHMediaAlbum ALHMediaAlbum) {
        // The marker state is set before the image load starts, so the check reflects the new item
        // even while the thumbnail still shows its placeholder.
        updateCheckState(ALHMediaAlbum);
        ImageLoader.getInstance().loadWithOptions(ALHMediaAlbum.imagePath, imageView, placeholders);


        if (MediaContext.isSelectorEnabled()) {
            // Widening the hit area and attaching the listener happen on each bind, so the
            // listener always carries the album just bound.
            TouchAreaExpander.expandTouchArea(checkView, 60);
            checkView.setOnTouchListener(new ImageItemTouchListener(this, ALHMediaAlbum));
        }
    }

    //update selection state
    private void updateCheckState(ALHMediaAlbum albumMeta) {
        // In single-select mode the marker shows the number returned by indexOf2 and stays enabled
        // for every index, including zero and negatives.
        if (selectionState.singleSelect) {
            int index = selectionState.indexOf2(albumMeta);
            if (index <= 0) {
                setCheckEnabled(true);
                setCheckedNum(index);
            } else {
                setCheckEnabled(true);
                setCheckedNum(index);
            }
        }else {
            // In multi-select mode a chosen item stays enabled and checked. Otherwise, a full
            // selection disables an unchosen marker so nothing more can be added, and in any other
            // case the marker is enabled and unchecked.
            if (selectionState.isSelected(albumMeta)) {
                //already selected
                setCheckEnabled(true);
                setChecked(true);
            }else if (selectionState.isFull()) {
                //full, cant select
                setCheckEnabled(false);
                setChecked(false);
            }else {
                setCheckEnabled(true);
                setChecked(false);
            }
        }
    }

    public void setCheckEnabled(boolean enabled) {
        checkView.setEnabled(enabled);
    }

    public void setCheckedNum(int checkedNum) {
        checkView.setCheckedNum(checkedNum);
    }

    public void setChecked(boolean checked) {
        checkView.setChecked(checked);
    }



}
