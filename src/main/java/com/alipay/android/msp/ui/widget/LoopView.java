/*
 * Draws three small circles side by side and highlights one at a time, moving the highlight left
 * to right and wrapping, no more often than every 200 ms. The circles are painted into a
 * fixed-size offscreen bitmap built in initializeLoopView. refreshCacheCanvas repaints that bitmap
 * once enough time has passed, and onDraw copies it to the screen and calls invalidate so it is
 * drawn again. dispose ends this cycle. Each method forwards to $ipChange instead when that
 * hot-patch hook is set.
 */
package com.alipay.android.msp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class LoopView extends View {
    private static final int LOOP_DEFAULT_COLOR = -7829368;
    private static final int LOOP_SELECTED_COLOR = -1118482;
    public static transient IpChange $ipChange;
    private Bitmap cacheBitmap = null;
    private Canvas cacheCanvas = null;
    private Paint defaultPaint;
    private boolean isDisposed = false;
    /**
     * Index, 0 to 2, of the circle drawn with selectedPaint; it advances after each repaint.
     */
    private int lastFlag = 0;
    /**
     * Time in ms of the last repaint; -1 makes the first onDraw repaint at once.
     */
    private long lastLoopTime = -1;
    private int radius;
    private Paint selectedPaint;

    public LoopView(Context context) {
        super(context);
        initializeLoopView(context);
    }

    public LoopView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initializeLoopView(context);
    }

    @SuppressLint({"DrawAllocation"})
    public void onDraw(Canvas canvas) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // Once disposed, nothing is drawn and invalidate is no longer called, which ends the
        // self-scheduled redraw loop.
        if (!this.isDisposed) {
            refreshCacheCanvas();
            canvas.drawBitmap(this.cacheBitmap, 0.0f, 0.0f, new Paint());
            // Requests another draw right away, so onDraw runs frame after frame while the bitmap
            // itself changes only every 200 ms.
            invalidate();
        }
    }

    private void refreshCacheCanvas() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("refreshCacheCanvas.()V", new Object[]{this});
        } else if (System.currentTimeMillis() - this.lastLoopTime >= 200) {
            this.lastLoopTime = System.currentTimeMillis();
            // Positions are given in dip and converted to pixels: with density 2 the centres land
            // at x 8, 40 and 72 px and y 8 px with radius 8 px, inside the 80 by 16 px bitmap.
            int pixel = toPixel(getContext(), 4.0f);
            this.cacheCanvas.drawCircle((float) toPixel(getContext(), 4.0f), (float) pixel, (float) this.radius, getCirclePaint(0));
            this.cacheCanvas.drawCircle((float) toPixel(getContext(), 20.0f), (float) pixel, (float) this.radius, getCirclePaint(1));
            this.cacheCanvas.drawCircle((float) toPixel(getContext(), 36.0f), (float) pixel, (float) this.radius, getCirclePaint(2));
            this.cacheCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            // Advances after drawing, so the circle highlighted in this pass is the old lastFlag;
            // the sequence runs 0, 1, 2, 0.
            this.lastFlag = (this.lastFlag + 1) % 3;
        }
    }

    public static int toPixel(Context context, float dip) {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("toPixel.(Landroid/content/Context;F)I", new Object[]{context, new Float(dip)})).intValue();
        }
        // Multiplies by display density and truncates toward zero: density 1.5 with 4 dip gives 6
        // px, and 2.75 with 4 dip gives 11 px. Without a Context, the system Resources supply the
        // density.
        return (int) (((context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().density * dip) + 0.0f);
    }

    private Paint getCirclePaint(int flag) {
        // Returns selectedPaint only for the circle whose index equals lastFlag, and defaultPaint
        // for the other two.
        return $ipChange != null ? (Paint) $ipChange.ipc$dispatch("getCirclePaint.(I)Landroid/graphics/Paint;", new Object[]{this, new Integer(flag)}) : this.lastFlag == flag ? this.selectedPaint : this.defaultPaint;
    }

    private void initializeLoopView(Context context) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initializeLoopView.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        this.selectedPaint = new Paint();
        this.selectedPaint.setColor(LOOP_SELECTED_COLOR);
        this.defaultPaint = new Paint();
        this.defaultPaint.setColor(LOOP_DEFAULT_COLOR);
        this.radius = toPixel(getContext(), 4.0f);
        this.cacheCanvas = new Canvas();
        // The 40 by 8 dip bitmap fits the three circles exactly, with centres at 4, 20 and 36 dip
        // and a radius of 4 dip.
        this.cacheBitmap = Bitmap.createBitmap(toPixel(context, 40.0f), toPixel(context, 8.0f), Bitmap.Config.ARGB_8888);
        this.cacheCanvas.setBitmap(this.cacheBitmap);
    }

    /**
     * Only sets the flag that onDraw checks.
     */
    public void dispose() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("dispose.()V", new Object[]{this});
        } else {
            this.isDisposed = true;
        }
    }

    // Lets the hot-patch runtime invoke super methods by their dispatch signature
    public static Object ipc$super(LoopView view, String s, Object... os) {
        try {
            // Finds the requested signature by its string hash; only onDraw is routed to View's
            // implementation, and any other signature raises InstantReloadException.
            switch (s.hashCode()) {
                case -1117127205:
                    view.super$onDraw((Canvas) os[0]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/alipay/android/msp/ui/widget/LoopView"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the given Throwable as it is, checked or not, because the cast to T is erased; the
     * RuntimeException return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives ipc$super a way to reach View.onDraw, which it cannot call on another instance
     * directly.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
