/*
 * Draws a draggable image bubble in its own window through the WindowManager. Showing needs three
 * events in any order: show attaches the window, onReady marks readiness, and setImageUrl supplies
 * a non-empty url. Whichever of these comes last reveals the image, and an attach that arrives
 * after a deferred attempt completes it. Dragging moves the window inside the bounds passed to
 * show, and the static last position makes later instances open where the previous one ended.
 * After dismiss, the instance cannot be shown again.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.StringUtils2;

public class FloatingRangableView extends RelativeLayout {

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    /**
     * Pixels a finger may stray from the down point before the gesture counts as a drag rather
     * than a tap.
     */
    private final int touchSlop = 3;
    private boolean moved;
    private int downRawX = 0;
    private int downRawY = 0;
    private int downViewX = 0;
    private int downViewY = 0;
    private int rawX = 0;
    private int rawY = 0;
    private int screenWidth;
    private int screenHeight;
    private boolean floatShown = false;
    private Rect bounds;
    private boolean removed = false;
    private boolean attached = false;
    private boolean pendingShow = false;
    private boolean hiddenByUser = false;
    private boolean ready = false;
    private Context context;
    private JKUrlImageView imageView;
    private String imageUrl;
    /**
     * Shared by all instances so a new bubble reopens at the last placed position. The value -1
     * means no position has been recorded yet.
     */
    private static int lastX = -1;
    private static int lastY = -1;

    public FloatingRangableView(Context context) {
        this(context, null);
    }

    public FloatingRangableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingRangableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, PortalResources.Layout2.selvodor_dr_portal_floating_view, this);
        imageView = findViewById(PortalResources.Id.floatImageView);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Attaches the window at most once. A call while already attached, or any call after dismiss,
     * returns at once. The bounds are kept for clamping drags.
     */
    public void show(int x, int y, Rect bounds) {
        if (removed || attached) return;
        this.bounds = bounds;
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.alpha = 1;
        // 平移到上次的位置
        if (lastX != -1 && lastY != -1) {
            layoutParams.x = lastX;
            layoutParams.y = lastY;
        } else {
            // The first bubble ever shown uses the caller's x and y and records them, so later
            // bubbles start there even if none is dragged.
            layoutParams.x = x;
            layoutParams.y = y;
            lastX = x;
            lastY = y;
        }
        windowManager.addView(this, layoutParams);
        attached = true;
        // Completes a show that tryShow deferred before attachment, unless hide was called in the
        // meantime.
        if (pendingShow && !hiddenByUser && !removed && ready) {
            tryShow();
            pendingShow = false;
        }
    }

    public boolean isShowing() {
        return floatShown;
    }

    public void onReady() {
        ready = true;
        tryShow();
    }

    /**
     * When the window is not attached yet, only records the request. Otherwise reveals the image
     * once, as long as the view is not removed and an image url exists, and clears hiddenByUser.
     */
    private void tryShow() {
        if (!attached) {
            pendingShow = true;
            return;
        }
        if (removed || floatShown || StringUtils2.isEmpty(imageUrl)) return;
        floatShown = true;
        hiddenByUser = false;
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Records the hide request even before attachment, which blocks the deferred show in show and
     * the show triggered by setImageUrl.
     */
    public void hide() {
        hiddenByUser = true;
        if (!attached || removed) return;
        try {
            imageView.setVisibility(GONE);
            floatShown = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the window synchronously and marks the view removed for good, so later calls to
     * show, tryShow and hide have no visible effect.
     */
    public void dismiss() {
        if (windowManager != null && attached && !removed) {
            windowManager.removeViewImmediate(this);
            removed = true;
            attached = false;
        }

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            // Stores the finger's screen position and the window position at touch-down, and each
            // move is applied as an offset from these.
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                moved = false;
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                downViewX = layoutParams.x;
                downViewY = layoutParams.y;
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                // Example: the window is at 100 and is touched at raw 200, and the finger moves to
                // 250. This gives 100 + 250 - 200 = 150, and the 50 pixel offset exceeds the slop,
                // so the window moves.
                int newX = (downViewX + rawX - downRawX);
                int newY = (downViewY + rawY - downRawY);
                if (screenHeight > 0 && screenWidth > 0) {
                    if (Math.abs(rawX - downRawX) > touchSlop || Math.abs(rawY - downRawY) > touchSlop) {
                        moved = true;
                        moveTo(newX, newY);
                    } else {
                        moved = false;
                    }
                } else {
                    moved = false;
                }
                break;
        }
        // A drag consumes the event, while a touch that never passed the slop goes on to the
        // normal handling so clicks still work.
        return moved || super.onTouchEvent(event);
    }

    /**
     * Clamps into bounds, so with left 0 and right 500, x of -20 becomes 0 and x of 600 becomes
     * 500. The clamped spot becomes the shared last position.
     */
    private void moveTo(int x, int y) {
        x = (x < bounds.left) ? bounds.left : ((x > bounds.right) ? bounds.right : x);
        y = (y < bounds.top) ? bounds.top : ((y > bounds.bottom) ? bounds.bottom : y);
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams); // 更新
        lastX = layoutParams.x;
        lastY = layoutParams.y;
    }

    /**
     * Ignores empty urls and keeps any previous image. A new url shows the bubble at once only if
     * it is ready and has been neither hidden nor dismissed.
     */
    public void setImageUrl(String imageUrl) {
        if (StringUtils2.isEmpty(imageUrl)) return;
        this.imageUrl = imageUrl;
        imageView.setImageUrl(this.imageUrl);
        if (!floatShown && !hiddenByUser && !removed && ready) {
            tryShow();
        }
    }

    public int getFloatViewHeight() {
        return (int) context.getResources().getDimension(PortalResources.Dimen.selvodor_dr_portal_floating_view_size);
    }

}
