/*
 * A text view that draws a small green dot over its text while the refresh flag is on and the text
 * is not blank. toggleBlink flips the flag and redraws, so calling it repeatedly makes the dot
 * blink.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.briretec.video.framework.util.DrawableUtils2;

public class ALHRecordTimeTextView extends AppCompatTextView {
    private boolean isRefresh;
    public ALHRecordTimeTextView(Context context) {
        this(context, null);
    }

    public ALHRecordTimeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ALHRecordTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(getText().toString().trim())) {
            if (isRefresh) {

                // The dot's center sits a quarter of the width minus 2dp across and half the
                // height plus 0.5dp down, with a 2dp radius. At 200 px wide, x is 50 px minus 2dp.
                int widthBorder = getWidth()/4;

                int radius = DrawableUtils2.dipToPxInt(2);

                Paint mPaint = new Paint();
                mPaint.setColor(0xFF00B386);
                mPaint.setAntiAlias(true);
                mPaint.setDither(true);
                mPaint.setStyle(Paint.Style.FILL);

                int bottomLimint = getMeasuredHeight()/2 + DrawableUtils2.dipToPxInt(0.5f);

                int startX = widthBorder - DrawableUtils2.dipToPxInt(2);

                canvas.drawCircle(startX, bottomLimint, radius, mPaint);
            }
        }
    }

    public void toggleBlink() {
        isRefresh = !isRefresh;
        postInvalidate();
    }

    /**
     * Does not request a redraw; the new state shows on the next draw.
     */
    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
