/*
 * Builds one cell of the video picker grid: a center-cropped thumbnail loaded from the item's
 * video path, with its duration text in the bottom-right corner. When the selected flag is set, a
 * white stroke is drawn around the cell's edge after the children, so it sits on top of the
 * thumbnail. Callers can tint the thumbnail with a colour filter or clear it.
 */
package com.briretec.video.framework.view.localmedia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briretec.video.AppResources;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.ALHMediaAlbum;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.ALHDinBoldTextView;

/**视频选择界面里的item界面*/
public class ALHLocalMediaSelectItemView extends RelativeLayout {
    protected Paint strokePaint;
    public ImageView thumbnail;
    protected ALHDinBoldTextView durationView;
    protected boolean selected;
    /**
     * The stroke is 2dp wide. halfStroke insets the border rectangle so the whole line falls
     * inside the view.
     */
    private float strokeWidth;
    private float halfStroke;
    private RectF bounds;

    public int size;

    private PluginIcons placeholders = new PluginIcons();

    public ALHLocalMediaSelectItemView(Context context, int size) {
        super(context);
        this.size = size;
        initViews();
    }

    private void initViews() {
        strokePaint = new Paint();
        strokePaint.setColor(android.graphics.Color.WHITE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeWidth = DrawableUtils2.dipToPx(2);
        halfStroke = strokeWidth / 2;
        strokePaint.setStrokeWidth(strokeWidth);

        placeholders.icon = new ColorDrawable(DrawableUtils2.getColor2(AppResources.ColorRes2.selectvideo_load_default_color));
        placeholders.iconSelected = new ColorDrawable(DrawableUtils2.getColor2(AppResources.ColorRes2.selectvideo_load_default_color));
        thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A zero-saturation filter is built and set, then cleared at once, so the thumbnail starts
        // with no filter.
        final ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        thumbnail.setColorFilter(filter);
        thumbnail.clearColorFilter();

        // The thumbnail is size pixels high and 2dp narrower than that, centred in the cell.
        LayoutParams params = new LayoutParams(size - DrawableUtils2.dipToPxInt(2), size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        addView(thumbnail, params);

        durationView = new ALHDinBoldTextView(getContext());
        durationView.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_white));
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        LayoutParams dlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The shadow has radius 5, a downward offset of 2dp and the shadow colour.
        durationView.setShadowLayer(5, 0, DrawableUtils2.dipToPxInt(2), DrawableUtils2.getColor2(AppResources.ColorRes2.selectvideo_shadow_color));
        dlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        dlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        dlp.bottomMargin = DrawableUtils2.dipToPxInt((float) 1.5);
        dlp.rightMargin = DrawableUtils2.dipToPxInt((float) 4.5);
        addView(durationView, dlp);
    }

    /**
     * Sets the duration text and starts loading the thumbnail from videoPath with flat-colour
     * placeholders; call it once per item.
     */
    protected void bindAlbum(ALHMediaAlbum ALHMediaAlbum) {
        if (durationView != null) {
            durationView.setText(ALHMediaAlbum.duration);
        }

        ImageLoader.getInstance().loadWithOptions(ALHMediaAlbum.videoPath, thumbnail, placeholders);
    }

    /**
     * Only stores the flag; the border appears or disappears at the next draw of this view.
     */
    public void setItemSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The rectangle is rebuilt on every measure. For example, a 6 px stroke on a 300x300 cell
        // gives a rectangle from (3, 3) to (296.5, 296.5).
        bounds = new RectF(halfStroke, halfStroke, getMeasuredWidth() - halfStroke - 0.5f, getMeasuredHeight() - halfStroke - 0.5f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super places the stroke above the children.
        super.dispatchDraw(canvas);
        if (selected && bounds != null && strokePaint != null) {
            canvas.drawRect(bounds, strokePaint);
        }
    }

    /**
     * The int is a colour applied through the ImageView colour filter, replacing any earlier
     * filter.
     */
    public void setImageViewColorFiter(int color) {
        if (thumbnail != null) {
            thumbnail.setColorFilter(color);
        }
    }

    public void clearImageFilter() {
        if (thumbnail != null) {
            thumbnail.clearColorFilter();
        }
    }

}
