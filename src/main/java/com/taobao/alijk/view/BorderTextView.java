/*
 * Draws an optional rounded-rectangle fill and border behind the text of an AppCompatTextView.
 * Colors, corner radius and stroke width come from the RoundRect styled attributes in the
 * constructor and can be changed later through the setters, which all call invalidate so the next
 * draw uses the new value. onDraw paints the fill first, then the border over it, and only then
 * lets the superclass draw the text on top; nothing is drawn at all while the text is empty.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.briretec.client.ui.R;

public class BorderTextView extends AppCompatTextView {
    /**
     * This initializer value is replaced in the constructor, where a missing borderColor attribute
     * yields 0.
     */
    private int borderColor = 0xFFFF8480;
    private int innerColor;
    private int strokeWidth;
    private int cornerRadius;
    private Paint borderPaint;
    private Paint innerPaint;
    private RectF borderRect;
    private RectF innerRect;


    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RoundRect, 0, 0);
        try {
            // A color of 0 (fully transparent) means "none" in onDraw, which then skips the
            // matching shape.
            borderColor = typedArray.getColor(R.styleable.RoundRect_borderColor, 0);
            innerColor = typedArray.getColor(R.styleable.RoundRect_innerColor, 0);
            cornerRadius = (int) typedArray.getDimension(R.styleable.RoundRect_cornerRadius, 0);
            strokeWidth = (int) typedArray.getDimension(R.styleable.RoundRect_strokeWidth, 0);
        } finally {
            typedArray.recycle();
        }
        init();

    }

    /**
     * Paints and rects are created once here and reused on every draw; onDraw only updates their
     * colors and bounds.
     */
    private void init() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setAntiAlias(true);
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setAntiAlias(true);
        borderRect = new RectF(0,0,0,0);
        innerRect = new RectF(0,0,0,0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning before super.onDraw means an empty view shows neither the background shapes
        // nor anything the superclass would draw.
        if (getText().toString().length() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(getText())) {
            borderPaint.setColor(borderColor);
            innerPaint.setColor(innerColor);
            int wR = getMeasuredWidth();
            int hR = getMeasuredHeight();
            // inset by half the stroke width, rounded up
            int tStrokeWidth = strokeWidth / 2;
            if(strokeWidth % 2 != 0)
                tStrokeWidth++;


            // Both shapes share these bounds; a stroke is centered on its path, so insetting by
            // the rounded-up half width keeps odd widths inside the view: width 5 gives 5/2 = 2,
            // bumped to 3, so on a 100x40 view the rect spans 3..97 by 3..37.
            borderRect.set(tStrokeWidth, tStrokeWidth, wR - tStrokeWidth, hR - tStrokeWidth);
            innerRect.set(tStrokeWidth, tStrokeWidth, wR - tStrokeWidth, hR - tStrokeWidth);
            // The fill is drawn before the border so the stroke stays visible on top of it.
            if (innerColor != 0) {
                canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, innerPaint);
            }
            if (strokeWidth != 0 && borderColor != 0){
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            }
        }
        super.onDraw(canvas);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getInnerColor() {
        return innerColor;
    }



    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
        requestLayout();
    }

    public void setInnerColor(int innerColor) {
        this.innerColor = innerColor;
        invalidate();
        requestLayout();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
        requestLayout();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
        requestLayout();
    }

}
