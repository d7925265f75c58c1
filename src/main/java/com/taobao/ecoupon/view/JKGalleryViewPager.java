/*
 * ViewPager that claims mostly horizontal drags from its parent and stops certain exceptions from
 * the base touch handling from propagating. onInterceptTouchEvent records the down point. On a
 * move whose horizontal travel from that point exceeds its vertical travel, it blocks parent
 * interception and takes the gesture. Up or cancel lifts the block again.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class JKGalleryViewPager extends ViewPager {
    /**
     * 记录按下时的X,Y坐标
     */
    private float lastX = 0;
    private float lastY = 0;

    public PagerScrollListener scrollListener;

    public interface PagerScrollListener {
    }

    public JKGalleryViewPager(Context context) {
        super(context);
    }

    public JKGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setOnPagerScroller(PagerScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // IllegalArgumentException and IndexOutOfBoundsException from the base class are printed,
        // and the event is reported as unhandled.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:

                float currentX = ev.getX();
                float currentY = ev.getY();

                // 横向滑动时禁止父控件拦截事件
                if (Math.abs(currentX - lastX) > Math.abs(currentY - lastY)) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Returns without calling the base class, so this move is not fed to
                    // ViewPager's own intercept logic.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

}
