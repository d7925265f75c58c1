/*
 * Bar that fills a red rectangle from the left across progress times the measured width, redrawing
 * on each setProgress.
 */
package com.briretec.video.framework.view.active.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ALHActiveVideoProgressBar extends View {

    private float progress;
    private Paint paint;

    public ALHActiveVideoProgressBar(Context context) {
        super(context);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFF0000);
        paint.setAntiAlias(true);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // progress is not clamped: 0.5 on a 300 px view fills 150 px, and values outside 0..1 go
        // to drawRect as computed.
        int w = (int)(getMeasuredWidth() * progress);
        canvas.drawRect(0, 0, w, getMeasuredHeight(), paint);
    }
}
