/*
 * Draws one paster-grid cell: a centred square image, a status icon at the bottom right and a
 * music badge at the bottom left. The cell size comes from the constructor, and initViews builds
 * the children once. bind loads the cover, updates the status icon, and shows the badge when the
 * first sub-material has type 1. setHighlighted sets a flag that dispatchDraw reads to paint a
 * gradient border inside the bounds computed by onMeasure.
 */
package com.briretec.video.framework.view.paster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briretec.video.AppResources;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.material.ALHMaterialBean;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.GradientUtils;

import java.util.List;

/**
 * 贴纸列表的一个Item：前景图
 */
public class ALHPasterItemView extends RelativeLayout {
    
    protected boolean highlighted;
    protected Paint strokePaint;
    
    protected ImageView imageView;
    protected ALHPasterStatusIcon statusIcon;
    private ImageView musicIcon;

    private PluginIcons imageOptions;
    private ALHMaterialBean material;
    
    private float strokeWidth;
    private float halfStroke;
    private RectF borderRect;
    /**
     * Side length in pixels from the constructor; it sizes the image only, not this layout.
     */
    private int size;
    private LinearGradient gradient;
    
    public ALHPasterItemView(Context context, int size) {
        super(context);
        this.size = size;
        initViews();
    }
    
    private void initViews() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeWidth = DrawableUtils2.dipToPx(2);
        halfStroke = strokeWidth / 2;
        strokePaint.setStrokeWidth(strokeWidth);
        
        imageView = new ImageView(getContext());
        // The image leaves room for the border on each side. For example, size 165 with a 6px
        // stroke gives a 153px centred square with 2dp inner padding.
        LayoutParams p = new LayoutParams((int)(size - strokeWidth * 2), (int)(size - strokeWidth * 2));
        int imagePadding = DrawableUtils2.dipToPxInt(2);
        imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        p.addRule(CENTER_IN_PARENT, -1);
        addView(imageView, p);
        
        statusIcon = new ALHPasterStatusIcon(getContext());
        // The status and music icons are both squares of 15dp plus the stroke width, in opposite
        // bottom corners.
        LayoutParams p2 = new LayoutParams((int)(DrawableUtils2.dipToPxInt(15) + strokeWidth),
                (int)(DrawableUtils2.dipToPxInt(15) + strokeWidth));
        p2.addRule(ALIGN_PARENT_RIGHT, -1);
        p2.addRule(ALIGN_PARENT_BOTTOM, -1);
        addView(statusIcon, p2);
        statusIcon.showDownloadIcon();

        musicIcon = new ImageView(getContext());
        musicIcon.setBackground(DrawableUtils2.getDrawable2(AppResources.DrawableIds.paster_music_bg));
        musicIcon.setImageDrawable(DrawableUtils2.getDrawable2(AppResources.DrawableIds.music));
        LayoutParams p3 = new LayoutParams((int)(DrawableUtils2.dipToPxInt(15) + strokeWidth),
                (int)(DrawableUtils2.dipToPxInt(15) + strokeWidth));
        p3.addRule(ALIGN_PARENT_LEFT, -1);
        p3.addRule(ALIGN_PARENT_BOTTOM, -1);
        musicIcon.setLayoutParams(p3);
        addView(musicIcon);
        // Hidden until updateMusicIcon finds a matching sub-material.
        musicIcon.setVisibility(GONE);
    }
    
    public void bind(ALHMaterialBean material) {
        // Placeholder options are built once per view and reused, with one drawable for both
        // states.
        if (imageOptions == null) {
            imageOptions = new PluginIcons();
            Drawable drawable = getContext().getResources().getDrawable(AppResources.DrawableIds.paster_default);
            imageOptions.icon = drawable;
            imageOptions.iconSelected = drawable;
        }
        this.material = material;
        ImageLoader.getInstance().loadInto(material.getCover(), null, imageView, imageOptions);
        // Status icons are hidden only for a downloaded material with a non-empty id.
        if (!TextUtils.isEmpty(this.material.getMaterialId())) {
            if (this.material.isDownloaded()) {
                statusIcon.hideAllIcons();
            }
        }
        updateMusicIcon(material);
    }
    
    private void updateMusicIcon(ALHMaterialBean material) {
        if (musicIcon == null) {
            return;
        }
        // Reset to hidden first so a rebound view does not keep the badge from an earlier
        // material.
        musicIcon.setVisibility(GONE);

        if (material != null) {
            List<ALHMaterialBean> subs = material.getSubMaterials();
            // Only the first sub-material is checked; a null or empty list leaves the badge
            // hidden.
            if (subs != null && subs.size() > 0) {
                ALHMaterialBean sub = subs.get(0);
                if (sub.getType() == 1) {
                    musicIcon.setVisibility(VISIBLE);
                }
            }
        }
    }
    
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Inset by half the stroke so the centred stroke stays inside the view, plus 0.5px on the
        // right and bottom.
        borderRect = new RectF(halfStroke, halfStroke, getMeasuredWidth() - halfStroke - 0.5f,
                getMeasuredHeight() - halfStroke - 0.5f);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The gradient is created on first draw from the height measured at that time, then
        // reused.
        if (gradient == null) {
            gradient = GradientUtils.createPrimaryGradient(0, getMeasuredHeight());
            strokePaint.setShader(gradient);
        }
        // The border is drawn after the children so it overlays them, with 6dp corners.
        if (highlighted) {
            canvas.drawRoundRect(borderRect, DrawableUtils2.dipToPx(6), DrawableUtils2.dipToPx(6), strokePaint);
        }
    }
    
}
