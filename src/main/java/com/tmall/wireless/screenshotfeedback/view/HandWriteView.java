/*
 * Lets the user draw freehand strokes over a bitmap. Touches update the current point and request
 * a redraw, and onDraw paints the segment from the last point to the current one onto a backing
 * bitmap and then shows that bitmap. Strokes build up inside the bitmap rather than being kept as
 * paths. In overlay mode, segments go to a new bitmap made from the source image instead of the
 * board.
 */
package com.tmall.wireless.screenshotfeedback.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class HandWriteView extends View {

    Paint paint = null;// 画笔
    private Bitmap sourceBitmap = null;// 源图片
    private Bitmap baseBitmap = null;// 画板
    private Bitmap overlayBitmap = null;// 覆盖画板

    private float touchX = 0, touchY = 0, lastX = 0, lastY = 0;// 触摸点
    private boolean connected = true;// 是否连笔
    // 覆盖笔迹
    private boolean overlayMode = false;

    // 画笔参数
    public int strokeColor = Color.RED;
    public float strokeWidth = 6f;

    private Context context;
    public HandWriteView(Context context, Bitmap bitmap) {
        super(context);
        this.context = context;
        sourceBitmap = bitmap;
        // The board starts from the given bitmap; switchToOverlay later starts a separate bitmap
        // from the same source.
        baseBitmap = Bitmap.createBitmap(bitmap);
    }

    /**
     * 切换迹的覆盖模式
     */
    public void switchToOverlay() {
        overlayMode = true;
        // Strokes drawn so far stay in baseBitmap but are no longer shown, since drawStroke now
        // draws on this bitmap and returns it.
        overlayBitmap = Bitmap.createBitmap(sourceBitmap);
        invalidate();
    }

    /**
     * 笔的宽度
     * @param width
     */
    public void setstyle(float width) {
        strokeWidth = width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 设置画板，将调整好的画笔画在画板上
        Bitmap bitmap = drawStroke(baseBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    /**
     * 画笔迹
     */
    public Bitmap drawStroke(Bitmap bitmap) {
        Canvas canvas;
        if (overlayMode) {
            canvas = new Canvas(overlayBitmap);
        } else {
            canvas = new Canvas(bitmap);
        }
        // A new Paint on each call picks up any change made to strokeColor or strokeWidth since
        // the last segment.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // 设置画笔
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);

        // 是否连笔，连笔的话将进行画线操作（lastX, lastY ->
        // touchX, touchY）不连笔的话将直接把画笔移动到触摸点
        if (connected)
            canvas.drawLine(lastX, lastY, touchX, touchY, paint);

        // Moving the last point forward makes the next segment start where this one ended.
        lastX = touchX;
        lastY = touchY;

        if (overlayMode) {
            return overlayBitmap;
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 移动点到画笔
            // A down moves the start point without drawing, so separate strokes aren't joined by a
            // line.
            lastX = event.getX();
            lastY = event.getY();
            connected = false;
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            connected = true;// 此时为连笔模式，用于后面划直线
            invalidate();
        } else {
            // Other actions, including up, go to the base View and don't request a redraw.
            return super.onTouchEvent(event);
        }
        // Returning true for the down keeps the following move events coming to this view.
        return true;
    }

}
