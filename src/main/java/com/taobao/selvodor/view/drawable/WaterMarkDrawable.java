/*
 * Draws a rotated, tiled text watermark over a solid background color for a host view. The Builder
 * collects text, rotation, text size, colors and dp spacing, filling in defaults, and create()
 * passes them to init. init converts dp to px with the view's density and prepares the text Paint.
 * On each draw the code recomputes the covered area from the view's measured size, the step
 * between copies from the text bounds plus spacing, and the start cursor, then fills the rotated
 * canvas with a grid of the text. Nothing, not even the background, is drawn unless a view is set
 * and the text is non-empty.
 */
package com.taobao.selvodor.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

/**
 * 水印
 */
public class WaterMarkDrawable extends Drawable {

    /**
     * Negative, so canvas.rotate turns the text counterclockwise.
     */
    private static final int WATER_MARK_ROTATE_DEGREE = -20;
    private static final int WATER_MARK_DEFAULT_SIZE_DP = 12;
    private static final int WATER_MARK_DEFAULT_COLOR = 0xFFDDDDDD;
    private static final int WATER_MARK_DEFAULT_BG_COLOR = 0xFFEEEEEE;
    private static final int WATER_MARK_DEFAULT_SPACE_WIDTH_DP = 45;
    private static final int WATER_MARK_DEFAULT_SPACE_HEIGHT_DP = 45;

    /**
     * Each new Builder copies this when it is non-null, so it must be set before the Builder is
     * created.
     */
    public static String WATER_MARK_DEFAULT_TEXT;

    private int rotateDegree;

    private String waterMarkText;
    private int textSizePx;
    private int textSizeDp;
    private int textColor;
    private int bgColor;
    private int waterMarkSpaceWidthDp;
    private int waterMarkSpaceHeightDp;

    private Paint textPaint;

    /**
     * Distance in px between neighbouring copies along the rotated axes: the text bound plus the
     * spacing.
     */
    private float stepX, stepY;
    private float curX, curY;

    /**
     * Column range in rotated canvas coordinates. It starts left of 0 so the grid reaches the
     * view's bottom-left corner, which rotation pushes to negative x.
     */
    private int waterMarkStartX;
    private int waterMarkEndX;

    /**
     * Rotated y of the view's bottom-right corner, the lowest point rows must reach.
     */
    private int waterMarkEndY;
    private Rect rect = new Rect();
    private int waterMarkTextWidth;
    private int waterMarkTextHeight;
    private View decorView;
    private int waterMarksSpaceWidthPx;
    private int waterMarksSpaceHeightPx;

    private WaterMarkDrawable(Builder builder) {
        init(builder.view, builder.text, builder.degree,
                builder.textSizeDp, builder.textColor, builder.bgColor,
                builder.widthMarginDp, builder.heightMarginDp);
    }

    private void init(View view, String text, int degree,
                      int textSizeDp, int textColor, int bgColor,
                      int widthMarginDp, int heightMarginDp) {
        this.decorView = view;
        this.waterMarkText = text;
        this.rotateDegree = degree;
        this.textSizeDp = textSizeDp;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.waterMarkSpaceWidthDp = widthMarginDp;
        this.waterMarkSpaceHeightDp = heightMarginDp;

        // 12dp at density 2.75 gives 12*2.75+0.5 = 33.5, truncated to 33px.
        this.textSizePx = dip2px(decorView.getContext(), textSizeDp);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSizePx);
        textPaint.setColor(textColor);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        this.waterMarksSpaceWidthPx = dip2px(decorView.getContext(), waterMarkSpaceWidthDp);
        this.waterMarksSpaceHeightPx = dip2px(decorView.getContext(), waterMarkSpaceHeightDp);
    }

    /**
     * Keeps the text, size, color and spacing already in the fields, and only rebinds the view and
     * rebuilds the paint and px spacing.
     */
    private void init(View view) {
        this.decorView = view;
        this.textSizePx = dip2px(decorView.getContext(), textSizeDp);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSizePx);
        textPaint.setColor(textColor);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        this.waterMarksSpaceWidthPx = dip2px(decorView.getContext(), waterMarkSpaceWidthDp);
        this.waterMarksSpaceHeightPx = dip2px(decorView.getContext(), waterMarkSpaceHeightDp);
    }

    @Override
    public void draw(Canvas canvas) {
        if (decorView != null) {
            drawWaterMark(canvas);
        }
    }

    /**
     * 画水印文字
     */
    private void drawWaterMark(Canvas canvas) {
        if (TextUtils.isEmpty(waterMarkText)) {
            return;
        }

        // Recomputed on every draw, so a change in the view's measured size is picked up on the
        // next frame.
        calculateParams();

        canvas.save();

        // Rotates about the canvas origin. drawColor then fills the whole clip, unaffected by the
        // rotation.
        canvas.rotate(rotateDegree);
        canvas.drawColor(bgColor);
        // Walks column by column. After each column, curY goes back to the text height so the
        // first baseline keeps the glyphs below the rotated top edge.
        while (curX <= waterMarkEndX) {
            // The extra text height lets one more row start past waterMarkEndY, so text reaching
            // upward still covers the corner.
            while (curY <= waterMarkEndY + waterMarkTextHeight) {
                canvas.drawText(waterMarkText, curX, curY, textPaint);
                curY += stepY;
            }
            curX += stepX;
            curY = waterMarkTextHeight;
        }

        canvas.restore();
    }

    private void calculateParams() {
        calculateBorder();
        calculateStep();
        setInitXY();
    }

    private void calculateStepInitXY() {
        calculateStep();
        setInitXY();
    }

    private void calculateBorder() {
        if (decorView == null) {
            return;
        }
        int hostHeight = decorView.getMeasuredHeight();
        int hostWidth = decorView.getMeasuredWidth();

        // cos(90° - |θ|) is sin|θ|. For a height of 1000 and θ = -20°, the start is -(0.342*1000)
        // = -342.
        double foyXDegree = Math.toRadians(90 - Math.abs(rotateDegree));
        waterMarkStartX = -(int) (Math.cos(foyXDegree) * hostHeight);

        double diagonal = Math.sqrt(hostHeight * hostHeight + hostWidth
                * hostWidth);

        waterMarkEndX = hostWidth;
        // The double division does not throw on zero height. Before layout both sizes are 0, 0.0/0
        // is NaN, and (int) NaN is 0, so every border collapses to 0.
        double angleOff = Math.atan((double) hostWidth / hostHeight);
        double forYDegree = Math.abs(angleOff - Math.toRadians(Math.abs(rotateDegree)));

        // diagonal*cos(a - |θ|) expands to h·cos|θ| + w·sin|θ|. For w = 1000 and h = 2000 at 20°,
        // that is 1879 + 342 = 2221.
        waterMarkEndY = (int) (Math.cos(forYDegree) * diagonal);
    }

    private void calculateStep() {
        // Tight glyph bounds, so the height excludes font ascent and descent padding.
        textPaint.getTextBounds(waterMarkText, 0, waterMarkText.length(), rect);
        waterMarkTextWidth = rect.width();
        waterMarkTextHeight = rect.height();

        // For 200px of text and 45dp spacing at density 3 (135px), stepX = 335.
        stepX = waterMarkTextWidth + waterMarksSpaceWidthPx;
        stepY = waterMarkTextHeight + waterMarksSpaceHeightPx;
    }

    private void setInitXY() {
        curX = waterMarkStartX;
        curY = waterMarkTextHeight;
    }

    /**
     * Alpha is ignored; the paint keeps the alpha of textColor.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    public static class Builder {
        private String text;
        private int degree;
        private int textSizeDp;
        private int textColor;
        private int bgColor;
        private int widthMarginDp;
        private int heightMarginDp;
        private View view;

        /**
         * The view must be non-null, because init reads its Context during create().
         */
        public Builder(View view) {
            degree = WATER_MARK_ROTATE_DEGREE;
            textSizeDp = WATER_MARK_DEFAULT_SIZE_DP;
            textColor = WATER_MARK_DEFAULT_COLOR;
            bgColor = WATER_MARK_DEFAULT_BG_COLOR;
            widthMarginDp = WATER_MARK_DEFAULT_SPACE_WIDTH_DP;
            heightMarginDp = WATER_MARK_DEFAULT_SPACE_HEIGHT_DP;

            this.view = view;
            if(WaterMarkDrawable.WATER_MARK_DEFAULT_TEXT != null) {
                text = WaterMarkDrawable.WATER_MARK_DEFAULT_TEXT;
            }
        }

        public WaterMarkDrawable create() {
            return new WaterMarkDrawable(this);
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setDegree(int degree) {
            this.degree = degree;
            return this;
        }

        public Builder setTextSizeDp(int textSizeDp) {
            this.textSizeDp = textSizeDp;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setWidthMarginDp(int widthMarginDp) {
            this.widthMarginDp = widthMarginDp;
            return this;
        }

        public Builder setHeightMarginDp(int heightMarginDp) {
            this.heightMarginDp = heightMarginDp;
            return this;
        }
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dpValue * scale + 0.5f);
    }

}
