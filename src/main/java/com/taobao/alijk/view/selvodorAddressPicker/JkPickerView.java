/*
 * Draws a vertical wheel of strings: the entry at selectedIndex sits in the center, its neighbours
 * above and below shrink and fade with distance, and every row shifts by offsetY. Dragging changes
 * offsetY; each time it passes half a row spacing the list is rotated one step and the offset
 * wrapped back, so the center index stays fixed while the content moves. On release a Timer task
 * posts a message every 10 ms to PickerHandler, which eases the offset back to zero on the view's
 * thread.
 */
package com.taobao.alijk.view.selvodorAddressPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.alijk.res.BaseResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JkPickerView extends View {
    private Timer timer;
    private List<String> items;

    private int type = -1;
    private OnSelectListener listener;
    ScrollTask scrollTask;

    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    /**
     * These are defaults until onMeasure derives them from the view height.
     */
    private float maxTextSize = 80, minTextSize = 40;
    private float maxAlpha = 255, minAlpha = 120;

    /**
     * Stays fixed while scrolling; rotating the list moves entries past it.
     */
    private int selectedIndex;
    /**
     * Pixel shift of every row from its rest position, positive meaning down. It is written by the
     * touch handling here and by PickerHandler.
     */
    float offsetY = 0;
    private float lastTouchY;
    private boolean measured = false;

    public JkPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JkPickerView(Context context) {
        super(context);
        init();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    final void notifySelected() {
        if (listener != null) {
            new PickerSelection(items.get(selectedIndex), type);
        }
    }

    /**
     * The given list is kept and rotated in place while scrolling. The middle entry starts in the
     * center, for example index 2 of 5. Drawing needs at least one entry.
     */
    public void setData(List<String> items) {
        this.items = items;
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setSelected(int index) {
        selectedIndex = index;
    }

    /**
     * Moves the head to the tail, so the entry below the center becomes the center.
     */
    private void rotateForward() {
        String fromHead = items.get(0);
        items.remove(0);
        items.add(fromHead);
    }

    /**
     * Moves the tail to the head, so the entry above the center becomes the center.
     */
    private void rotateBackward() {
        String fromTail = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, fromTail);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 按照View的高度计算字体大小
        maxTextSize = viewHeight / 4.0f;
        // A 400 px tall view gives 100 px maximum text, 50 px minimum text and rows 140 px apart.
        // The quarter height is also the fade radius used in drawing.
        minTextSize = maxTextSize / 2f;
        measured = true;
        invalidate();
    }

    /**
     * Created by the field initializer before init runs. The no-argument Handler binds to the
     * looper of the thread that constructs the view.
     */
    Handler handler = new PickerHandler(this);

    private void init() {
        timer = new Timer();
        items = new ArrayList<String>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setColor(this.getResources().getColor(BaseResources.color.white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!measured) return;
        drawItems(canvas);
    }

    private void drawItems(Canvas canvas) {
        // scale falls from 1 at the center to 0 at a quarter of the view height away. Text size
        // and alpha are interpolated between their minimum and maximum by it.
        float scale = computeScale(viewHeight / 4.0f, offsetY);
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offsetY);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Shifting by the midpoint of the font's top and bottom centers the glyphs vertically on
        // y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));


        canvas.drawText(items.get(selectedIndex), x, baseline, paint);

        // Rows are drawn until either end of the list, with no wrap-around.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int i, int indexOffset) {
        // Row spacing is 2.8 times the minimum text size. For a row below (indexOffset 1) the
        // distance grows with offsetY, and for a row above it shrinks, so y equals the center plus
        // or minus spacing times i, plus offsetY, and all rows move together.
        float distance = minTextSize * 2.8f * i + indexOffset * offsetY;
        float scale = computeScale(viewHeight / 4.0f, distance);
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float y = (float) (viewHeight / 2.0 + indexOffset * distance);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + indexOffset * i), (float) (viewWidth / 2.0), baseline, paint);
    }

    private float computeScale(float h, float dis) {
        // The falloff is quadratic and clamped at zero. With h = 100, a distance of 50 gives 0.75,
        // and 100 or more gives 0. Rows 140 px apart therefore all rest at minimum size and alpha.
        float scale = (float) (1 - Math.pow(dis / h, 2));
        if (scale < 0) scale = 0;
        return scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventMask = event.getActionMasked();
        switch (eventMask) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            default:
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        float dy = event.getY() - lastTouchY;
        offsetY += dy;
        float minMoveDistance = (minTextSize * 2.8f);
        // At most one rotation happens per move event. For example, with spacing 140 an offset of
        // 75 rotates the list backward and becomes -65.
        if (offsetY > minMoveDistance / 2) {
            rotateBackward();
            offsetY -= minMoveDistance;
        } else if (offsetY < -1 * (minMoveDistance / 2)) {
            rotateForward();
            offsetY += minMoveDistance;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void onTouchUp(MotionEvent event) {
        // A release with no offset stops without animation and without notifying selection.
        if (Math.abs(offsetY) < 0.0001) {
            offsetY = 0;
            return;
        }

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // Starts immediately and repeats every 10 ms until PickerHandler or the next touch down
        // cancels it.
        timer.schedule(scrollTask, 0, 10);
    }

    public interface OnSelectListener {
    }

    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer's thread and only posts, so the offset changes and invalidate
            // happen on the handler's thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
