/*
 * Draws a row of page-indicator dots for a ViewPager, showing the current page in a green resource
 * color and the rest in white. itemCount and currentIndex are written by the IndicatorPageListener
 * that bindViewPager attaches. After each write, refreshState clamps the index and hides the view
 * when there is at most one page, and onMeasure sizes the view to fit the dots. Dot radius and
 * spacing are fixed dp values converted to pixels at construction.
 */
package com.briretec.meeting.component.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briretec.client.ui.R;

public class VpIndicatorView extends View {

    private int dotRadius = 0;

    private int dotSpacing;

    private Paint selectedPaint;

    private Paint unselectedPaint;

    private int contentWidth;

    private int contentHeight;

    /**
     * Starts at 1, so the view begins invisible and measures as a single dot until a pager reports
     * its count.
     */
    int itemCount = 1;

    int currentIndex = 0;

    public VpIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
        initPaints();
        refreshState();
    }

    public VpIndicatorView(Context context) {
        this(context, null);
    }

    public VpIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initDimens() {
        dotSpacing = dpToPx(10);
        dotRadius = dpToPx(5);
    }

    private void initPaints() {
        unselectedPaint = new Paint();
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setAntiAlias(true);
        unselectedPaint.setColor(Color.WHITE);

        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(getResources().getColor(R.color.ahui_color_green_00b4a4));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Width ignores the parent's spec: one diameter per dot plus a gap between each pair, e.g.
        // radius 10px, spacing 20px and 3 dots give 60+40=100px.
        contentWidth = dotRadius * 2 * itemCount + (itemCount - 1) * dotSpacing;
        // Height takes the larger of the offered height and one dot diameter, so a full dot always
        // fits.
        contentHeight = Math.max(heightSize, dotRadius * 2);
        setMeasuredDimension(contentWidth, contentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX;
        float centerY = contentHeight/2;
        Paint paint;
        for(int index = 0; index<itemCount; index++) {
            // centers are placed dotRadius + dotSpacing apart
            centerX = (index + 1) * dotRadius + dotSpacing * index;
            paint = unselectedPaint;
            if(index == currentIndex) {
                paint = selectedPaint;
            }
            canvas.drawCircle(centerX, centerY, dotRadius, paint);
        }
    }

    public void bindViewPager(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        if(adapter != null) {
            // This only reapplies the current counts; the real page count arrives with the first
            // scroll callback.
            refreshState();
        }
        viewPager.addOnPageChangeListener(new IndicatorPageListener(this, viewPager, adapter));
    }

    final void refreshState() {
        // Pulls the selection back into range when the page count shrinks, e.g. index 4 with 3
        // pages becomes 2.
        if(currentIndex>=itemCount) {
            currentIndex = itemCount - 1;
        }
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        setVisibility(itemCount <= 1 ? View.INVISIBLE: View.VISIBLE);
    }

    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5dp at density 1.5 gives
        // 7.5+0.5=8.
        return (int) (dpValue * scale + 0.5f);
    }

}
