/*
 * Draws a piece of text as a replacement span: getSize measures it with its insets and margins,
 * and draw paints a background drawable behind it and then the text in white. getSize must run
 * before draw, because it sets spanWidth and the ascent and descent fields that drawBackground
 * uses for the background's width and top and bottom edges. Until getSize runs, spanWidth stays at
 * -1. The AtPosition passed to the constructor, together with where the span lands on its line,
 * decides which of the left, right, center or both background drawables is used.
 */
package com.briretec.imuikit.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.util.Log;

import com.briretec.client.u.R;
import com.briretec.client.uitils.DensityUtils;
import com.taobao.selvodor.GlobalConfig;

public class AtElementSpan extends ReplacementSpan {
    private int leftMargin;
    private int rightMargin;
    private int startPadding;
    /**
     * Extra space above the font's top (1 dp). It is added to the line height in getSize and
     * raises the background's top edge.
     */
    private int topInset = DensityUtils.dp2px(GlobalConfig.getApplication(),1.0f);
    /**
     * Extra space below the font's bottom (2 dp), used the same way as topInset for the line
     * height and the background's bottom edge.
     */
    private int bottomInset = DensityUtils.dp2px(GlobalConfig.getApplication(),2.0f);
    /**
     * Added to the span width in getSize and taken off the background's right edge, so the
     * background stops short of the span's end by this amount.
     */
    private int endInset;
    /**
     * START may use the left or both drawable, END the right or both drawable, and CENTER the
     * right, left or center drawable.
     */
    public enum AtPosition{
        START,
        CENTER,
        END
    }

    /**
     * Font descent saved by getSize. drawBackground adds it to the baseline to place the
     * background's bottom edge.
     */
    private int desent = 0;

    private int ascent = 0;
    private AtPosition position;
    /**
     * Holds the width last returned by getSize. It is -1 until getSize has run, and draw passes it
     * to drawBackground as the background width.
     */
    private int spanWidth = -1;

    public AtElementSpan(AtPosition position){
        this.position = position;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setEndInset(int endInset) {
        this.endInset = endInset;
    }

    /**
     * The float desent parameter is the width of the character after the span and is used only in
     * the line-end test. The bounds use the field this.desent instead. All bounds are relative to
     * the span's top-left corner, because the canvas is translated to (x, top) first.
     */
    public void drawBackground(Canvas canvas,int width,float x,int top, int y, int bottom, Paint paint,float desent) {
        // Without a position, no background is drawn, but draw still goes on to render the text.
        if(position == null){
            Log.e("BgImagePaddingSpan","atPosition is null draw()");
            return;
        }
        // Pick the background piece by where the span sits on the line (wrapped or at line start)
        Drawable drawable;
        if(position == AtPosition.START){
            // The span counts as the end of its line when its right edge minus endInset, plus the
            // next character's width, passes the canvas width. For example, with width 120, x 300,
            // endInset 4, next character 14 and canvas 420, the sum is 430, which is past 420, so
            // the both drawable is used.
            if(width + x - endInset + desent > canvas.getWidth()){
                drawable = GlobalConfig.getApplication().getResources().getDrawable(R.drawable.ah_im_uikit_at_text_bg_both);
            }else{
                drawable = GlobalConfig.getApplication().getResources().getDrawable(R.drawable.ah_im_uikit_at_text_bg_left);
            }
        }else if(position == AtPosition.END){
            // An x of 0 means the span starts the line, so an END span there gets the both
            // drawable.
            if(x == 0){
                drawable = GlobalConfig.getApplication().getResources().getDrawable(R.drawable.ah_im_uikit_at_text_bg_both);
            }else{
                drawable = GlobalConfig.getApplication().getResources().getDrawable(R.drawable.ah_im_uikit_at_text_bg_right);
            }
        }else{
            // The line-end test comes first, so a CENTER span that both starts and ends a line
            // gets the right drawable, not the left one.
            if(width + x - endInset + desent > canvas.getWidth()){
                drawable = GlobalConfig.getApplication().getResources().getDrawable(R.drawable.ah_im_uikit_at_text_bg_right);
            }else if(x ==0 ){
                drawable = GlobalConfig.getApplication().getResources().getDrawable(R.drawable.ah_im_uikit_at_text_bg_left);
            }else{
                drawable = GlobalConfig.getApplication().getResources().getDrawable(R.drawable.ah_im_uikit_at_text_bg_center);
            }
        }
        // save and restore keep the translate from reaching anything drawn on this canvas after
        // the span.
        canvas.save();
        canvas.translate(x,top);
        // This is the baseline measured from the span's top, to match the translated canvas.
        int baseline = y - top;
        // The top edge is clamped to 0 and the bottom to the line height. For example, with top 0,
        // y 40, ascent -30 and topInset 3, the top is 7; with descent 8, bottomInset 6 and bottom
        // 50, min(54, 50) gives 50.
        drawable.setBounds(startPadding,Math.max(baseline + ascent - topInset,0),width - endInset,Math.min(baseline + this.desent+bottomInset,bottom - top));
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // This is the width of the single character at index end, the one right after the span. It
        // stays 0 when end + 1 is not below the text length.
        float desent = 0;
        if(end + 1 < text.length()){
            desent = paint.measureText(text,end,end + 1);
        }

        drawBackground(canvas,spanWidth,x,top,y,bottom,paint,desent);

        paint.setColor(Color.parseColor("#FFFFFF"));

        // The text starts startPadding + leftMargin to the right of x, which puts it inside the
        // background.
        canvas.drawText(text, start, end,x + startPadding + leftMargin,(float) y,paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        float textWidth = paint.measureText(text, start, end);
        int width = (int)textWidth;
        if(paint != null){
            // When the layout passes font metrics, they are filled from the paint and then widened
            // by topInset and bottomInset, so the line is tall enough for the background.
            if(fontMetricsInt != null){
                paint.getFontMetricsInt(fontMetricsInt);
                fontMetricsInt.top -= topInset;
                fontMetricsInt.bottom += bottomInset;
            }
            // These values are saved for drawBackground, which runs later from draw.
            desent = paint.getFontMetricsInt().descent;
            ascent = paint.getFontMetricsInt().ascent;
        }
        // For example, text 100 px wide with leftMargin 6, rightMargin 6, endInset 4 and
        // startPadding 0 gives a span width of 116.
        spanWidth =  (int)(width + startPadding + endInset + leftMargin + rightMargin);
        return spanWidth;
    }

}
