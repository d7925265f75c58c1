/*
 * Fills its canvas with a background color and tiles repeated text on a grid rotated by angle,
 * sized from the host view's measured size rather than the drawable's bounds. Builder collects the
 * view, text and colors, and construction converts the dp sizes to pixels once. Each draw
 * recomputes the rotated layout and text steps through prepare, then walks the columns from left
 * to right, each from top to bottom.
 */
package com.taobao.alijk.view.watermark;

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

public class TiledTextDrawable extends Drawable {

    /**
     * When non-null, copied into each new Builder as its initial text.
     */
    public static String defaultText;

    private int angle; //倾斜角度(默认-20)
    private int textSizeDp; //文字大小(默认12)
    private int textColor; //文字颜色(默认#DDDDDD)
    private int backgroundColor; //背景颜色(默认#eeeeee)
    private int spacingX;  //X轴间距(默认45)
    private int spacingY;  //Y轴间距(默认45)
    private int spacingXPx;
    private int spacingYPx;

    /**
     * 如果想以UI尺寸为单位表示文字大小时，需设置为该View对象，否则进行文字绘制时将会无法获取View尺寸
     */
    private View view;

    private String text;
    /**
     * Set to the view's measured width on each draw; columns stop once past it.
     */
    private int contentWidth; //view的原始宽

    /**
     * Length along the rotated vertical axis that each column covers; computeLayout derives it.
     */
    private int diagonalLength;
    private int textSizePx;
    /**
     * Drawing cursor, reset by prepare on every draw and advanced by the loops.
     */
    private float x;
    private float y;
    private float stepX;
    private float stepY;
    private int startX;
    private Paint paint;
    private Rect textBounds = new Rect();
    private int textHeight;
    private int textWidth;

    private TiledTextDrawable(Builder builder) {
        init(builder.view, builder.text, builder.angle, builder.textSizeDp, builder.textColor, builder.backgroundColor, builder.spacingX, builder.spacingY);
    }

    private void init(View view, String text, int angle, int textSizeDp, int textColor, int backgroundColor, int spacingX, int spacingY){
    	this.view = view;
        this.text = text;
        this.angle = angle;
        this.textSizeDp = textSizeDp;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.spacingX = spacingX;
        this.spacingY = spacingY;
        // view must be non-null here. At density 3, 12 dp becomes 36 px and 45 dp of spacing
        // becomes 135 px.
        this.textSizePx = dpToPx(this.view.getContext(), this.textSizeDp);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSizePx);
        paint.setColor(this.textColor);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        spacingXPx = dpToPx(this.view.getContext(), this.spacingX);
        spacingYPx = dpToPx(this.view.getContext(), this.spacingY);
		
	}

    @Override
    public void draw(Canvas canvas) {
        if (view == null) {
            return;
        }

        drawTiled(canvas);
    }

    private void drawTiled(Canvas canvas) {
        if (TextUtils.isEmpty(text)) return;
        prepare();
        canvas.save();
        // Rotation is about the canvas origin, so with angle -20 the grid tilts counter-clockwise
        // around the top-left corner.
        canvas.rotate(angle);

        // drawColor fills the whole clip regardless of the rotation.
        canvas.drawColor(backgroundColor);

        for (; x <= contentWidth; x += stepX) {
            // y is a field, so each column restarts from textHeight after the inner loop; drawText
            // treats y as the baseline.
            for (; y <= diagonalLength + textHeight; y += stepY) {
                canvas.drawText(text, x, y, paint);
            }
            y = textHeight;
        }
        canvas.restore();
    }

    private void prepare() {
        computeLayout();
        measureText();
        resetStart();
    }

    private void computeLayout() {
        if (view == null) return;
        //原始尺寸
        int originHeight = view.getMeasuredHeight();
        int originWidth = view.getMeasuredWidth();

        //先按照直角三角形反算出在内容区域宽不变的情况下的内容区域实际绘制宽
        double alpha = Math.toRadians(90 - Math.abs(angle));
        // For angle -20, alpha is 70°, so a 1000 px tall view starts the columns about 342 px left
        // of the origin, where the rotated grid reaches the lower-left corner.
        startX = -(int)(originHeight * Math.cos(alpha));

        //计算对角线长度
        double diagonal = Math.sqrt(originHeight * originHeight + originWidth * originWidth);

        //进行矫正，得出绕图形中心旋转后对应原始内容区域的高
        contentWidth = originWidth;
        // Example: a 600 by 800 view has a diagonal of 1000. atan(600/800) is about 36.9°, and
        // minus 20° that is 16.9°. Its cosine times 1000 gives about 957 px.
        double rotationAngle = Math.abs(Math.atan(originWidth/(double)originHeight) - Math.toRadians(Math.abs(angle)));
        double innerHeight = Math.cos(rotationAngle) * diagonal;
        diagonalLength = (int) innerHeight;
    }

    private void measureText() {
        // Bounds are the glyph box at the paint's size, so each step is the glyph size plus the
        // spacing in pixels.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        textWidth = textBounds.width();
        textHeight = textBounds.height();

        //计算水平与垂直步长
        stepX = (float)(textWidth+spacingXPx);
        stepY = (float)(textHeight+spacingYPx);
    }

    private void resetStart(){
        x = startX;
        y = textHeight;
    }

    public static class Builder{
        private View view;
        private String text;
        private int angle = -20;
        private int textSizeDp = 12;
        private int textColor = 0xFFDDDDDD;
        private int backgroundColor = 0xFFEEEEEE;
        private int spacingX = 45;
        private int spacingY = 45;

        /**
         * Defaults are a -20° angle, 12 dp text and 45 dp spacing on both axes; only the text and
         * colors have setters.
         */
        public Builder(View view){
            this.view = view;
            if (defaultText != null) {
                this.text = defaultText;
            }
        }

        public TiledTextDrawable build(){
            return new TiledTextDrawable(this);
        }

        public Builder setText(String text){
            this.text = text;
            return this;
        }

        public Builder setTextColor(int textColor){
            this.textColor = textColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor){
            this.backgroundColor = backgroundColor;
            return this;
        }
    }

    public int dpToPx(Context context, float dp) {
        float densityDpi = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int)(dp * densityDpi + 0.5f);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
