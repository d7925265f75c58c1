/*
 * Draws one topic-list item as a rounded translucent pill holding a cover image with a CD strip
 * beside it, a status icon on the cover, and title and subtitle text. initViews builds the whole
 * view tree once in the constructor. bind then fills it from an ALHMaterialBean and can be called
 * again on the same view. setHighlighted only flips a flag and invalidates; while the flag is set,
 * dispatchDraw paints a gradient border over the children using the rectangle computed in
 * onMeasure.
 */
package com.briretec.video.framework.view.paster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.video.AppResources;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.PluginIcons;
import com.briretec.video.framework.model.data.material.ALHMaterialBean;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.GradientUtils;
import com.briretec.video.framework.view.ALHRoundRectImageView;

/**
 * 音乐贴纸列表的一个Item：封面图和标题
 */
public class ALHMusicPasterItemView extends LinearLayout {
    
    /**
     * Read in dispatchDraw; a change needs a redraw, which setHighlighted requests.
     */
    protected boolean highlighted;
    protected Paint strokePaint;
    
    protected ALHPasterStatusIcon statusIcon;
    protected ALHRoundRectImageView coverImage;
    
    private LinearLayout rootLayout;
    
    private RelativeLayout coverLayout;
    private LinearLayout coverContainer;
    private ImageView cdImage;
    
    private LinearLayout textContainer;
    private TextView titleView;
    private TextView subtitleView;

    private PluginIcons imageOptions;
    private ALHMaterialBean material;
    
    private float strokeWidth;
    private float halfStroke;
    private RectF borderRect;
    private LinearGradient gradient;
    
    public ALHMusicPasterItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        initViews();
    }
    
    private void initViews() {
        rootLayout = new LinearLayout(getContext());
        // Margins are set on this same object further down, before addView, so the 4dp margins on
        // each side apply to rootLayout.
        LayoutParams p = new LayoutParams(-1, -1);
        rootLayout.setOrientation(HORIZONTAL);
        p.gravity = Gravity.CENTER;
        rootLayout.setLayoutParams(p);
        // 30dp corner radius on all four corners with a translucent gray fill.
        rootLayout.setBackground(DrawableUtils2.buildShapeDrawable(DrawableUtils2.dipToPxInt(30), DrawableUtils2.dipToPxInt(30),
                DrawableUtils2.dipToPxInt(30), DrawableUtils2.dipToPxInt(30),
                0x50767676));
        p.bottomMargin = DrawableUtils2.dipToPxInt(4);
        p.leftMargin = DrawableUtils2.dipToPxInt(4);
        p.topMargin = DrawableUtils2.dipToPxInt(4);
        p.rightMargin = DrawableUtils2.dipToPxInt(4);
        addView(rootLayout);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Border stroke width. Half of it insets borderRect so the stroke, which is centred on its
        // path, stays inside the view.
        strokeWidth = DrawableUtils2.dipToPx(2);
        halfStroke = strokeWidth / 2;
        strokePaint.setStrokeWidth(strokeWidth);

        coverLayout = new RelativeLayout(getContext());
        // 56 x 48dp box: the 48dp cover plus the 4.8dp CD strip fit within its width.
        RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(DrawableUtils2.dipToPxInt(56), DrawableUtils2.dipToPxInt(48));
        coverLayout.setLayoutParams(coverLayoutParams);

        coverContainer = new LinearLayout(getContext());
        coverContainer.setOrientation(HORIZONTAL);
        LayoutParams p1 = new LinearLayout.LayoutParams(DrawableUtils2.dipToPxInt(56), DrawableUtils2.dipToPxInt(48));
        p1.gravity = Gravity.CENTER_VERTICAL;
        coverContainer.setLayoutParams(p1);
        rootLayout.addView(coverLayout);

        int radius = DrawableUtils2.dipToPxInt(3);
        coverImage = new ALHRoundRectImageView(getContext());
        coverImage.setBackground(DrawableUtils2.buildShapeDrawable(radius, radius,
                radius, radius,
                0xFF333333));
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setBorderColor(0xFFFFFFFF);
        coverImage.setType(1);
        coverImage.setBorderRadius(((int) DrawableUtils2.dipToPx(3)));
        LinearLayout.LayoutParams coverImageParams = new LinearLayout.LayoutParams(DrawableUtils2.dipToPxInt(48), DrawableUtils2.dipToPxInt(48));
        coverImage.setLayoutParams(coverImageParams);

        cdImage = new ImageView(getContext());
        cdImage.setBackgroundResource(AppResources.DrawableIds.musiccd);
        LinearLayout.LayoutParams cdImageParams = new LinearLayout.LayoutParams(DrawableUtils2.dipToPxInt(4.8f), -2);
        cdImageParams.gravity = Gravity.CENTER_VERTICAL;
        cdImage.setLayoutParams(cdImageParams);

        coverContainer.addView(coverImage);
        coverContainer.addView(cdImage);
        coverLayout.addView(coverContainer);

        statusIcon = new ALHPasterStatusIcon(getContext());
        // The status icon is a square of 15dp plus the stroke width, pinned to the bottom right of
        // the cover box; the 4.8dp right margin keeps it over the cover rather than the CD strip.
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams((int) (DrawableUtils2.dipToPxInt(15) + strokeWidth),
                (int) (DrawableUtils2.dipToPxInt(15) + strokeWidth));
        p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        p2.rightMargin = DrawableUtils2.dipToPxInt(4.8f);
        statusIcon.setLayoutParams(p2);
        // Starts with the download icon; bind only ever hides icons.
        statusIcon.showDownloadIcon();
        coverLayout.addView(statusIcon);

        textContainer = new LinearLayout(getContext());
        textContainer.setOrientation(VERTICAL);
        LayoutParams p3 = new LayoutParams(-2, -2);
        p3.leftMargin = DrawableUtils2.dipToPxInt(4);
        p3.gravity = Gravity.CENTER_VERTICAL;
        textContainer.setLayoutParams(p3);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_white));
        // Both text lines are single-line, limited to 5 ems and ellipsized at the end.
        titleView.setMaxEms(5);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        textContainer.addView(titleView);

        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(0x50FFFFFF);
        subtitleView.setMaxEms(5);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setSingleLine(true);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textContainer.addView(subtitleView);
        rootLayout.addView(textContainer);

    }
    
    /**
     * Placeholder options are built once per view and reused on later binds, with the same
     * drawable for the normal and selected states.
     */
    public void bind(ALHMaterialBean material) {
        if (imageOptions == null) {
            imageOptions = new PluginIcons();
            Drawable drawable = getContext().getResources().getDrawable(AppResources.DrawableIds.paster_default);
            imageOptions.icon = drawable;
            imageOptions.iconSelected = drawable;
        }

        this.material = material;
        ImageLoader.getInstance().loadInto(material.getCover(),null,coverImage,imageOptions);
        // Status icons are hidden only when the material has a non-empty id and is downloaded;
        // otherwise they are left as they were.
        if (!TextUtils.isEmpty(this.material.getMaterialId())) {
            if (this.material.isDownloaded()) {
                statusIcon.hideAllIcons();
            }
        }

        titleView.setText(material.getTitle());
        // The subtitle shows the author, falling back to the bean's thumb URL when the author is
        // empty.
        if (!TextUtils.isEmpty(material.getAuthor())) {
            subtitleView.setText(material.getAuthor());
        } else {
            subtitleView.setText(material.getThumbUrl());
        }
    }
    
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Inset by half the stroke plus 0.5px. For example, a 200 x 64px view with a 6px stroke
        // gives a rect from (3, 3) to (196.5, 60.5).
        borderRect = new RectF(halfStroke, halfStroke, getMeasuredWidth() - halfStroke - 0.5f,
                getMeasuredHeight() - halfStroke - 0.5f);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The gradient is built on first draw from the height measured then, and reused
        // afterwards.
        if (gradient == null) {
            gradient = GradientUtils.createPrimaryGradient(0, getMeasuredHeight());
            strokePaint.setShader(gradient);
        }
        // Drawn after super.dispatchDraw so the border sits on top of the children, with 6dp
        // corners.
        if (highlighted) {
            canvas.drawRoundRect(borderRect, DrawableUtils2.dipToPx(6), DrawableUtils2.dipToPx(6), strokePaint);
        }
    }
    
}
