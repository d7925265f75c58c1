/*
 * Draws a scanning overlay: it shades the screen outside a centered viewfinder rectangle, adds
 * white corner brackets, and stretches a mask bitmap downward inside the rectangle frame by frame.
 * The constructor sizes the rectangle from screen constants and resources, and uses a larger
 * layout when the hosting Activity is ARActivity. onDraw paints the layers and then schedules a
 * delayed redraw of the viewfinder area. Drawing therefore repeats until stop() clears the
 * scanning flag, and start() sets it again.
 */
package com.taobao.selvodor.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.activity.ARActivity;
import com.taobao.selvodor.utils.Utils;
import com.taobao.mobile.dipei.util.Constants;

/**
 * 二合一统一的扫描视图
 *
 */
public final class ComboViewFinder extends View {
    /**
     * Most methods here check this field first. When it is non-null, they pass a signature string
     * and their receiver and arguments to its ipc$dispatch, and skip their own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Bottom edge of the scan mask in view pixels. Each frame moves it down by
     * VIEWFINDER_SCANLINE_STEP, and it wraps back to the viewfinder top.
     */
    private int slideTop;
    /**
     * False until the first scanline frame, which then seeds slideTop at the viewfinder top;
     * onDetachedFromWindow clears it again.
     */
    private boolean isFirst = false;
    /**
     * Gates the redraw loop: when false, onDraw draws nothing and posts no further invalidation.
     */
    private boolean isScaning = true;
    private Rect mViewfinderRect = new Rect();
    /**
     * Reused each frame as the mask bitmap's destination, so onDraw allocates no Rect.
     */
    private Rect mScanMaskRect=new Rect();
    private int VIEWFINDER_BG_COLOR;
    private int VIEWFINDER_CORNER_STROKE_WIDTH;
    private int VIEWFINDER_CORNER_LENGTH;
    private int VIEWFINDER_WIDTH;
    private int VIEWFINDER_HEIGHT;
    private int SCREEN_WIDTH;
    private int SCREEN_HEIGHT;
    private int VIEWFINDER_MARGIN_TOP;
    private int VIEWFINDER_SCANLINE_STEP;
    private int VIEWFINDER_REFRESH_TIMEOUT;

    private final Paint paint;
    private boolean isARActivity;
    private Bitmap mScanMaskBitmap;

    public ComboViewFinder(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        isARActivity = false;
        mScanMaskBitmap=null;
        // The context must be an Activity, or this cast throws ClassCastException. Only an exact
        // class-name match with ARActivity selects the AR layout, so a subclass does not.
        final Activity ctx = (Activity) context;
        final String scannerClassName = ctx.getClass().getName();

        isARActivity = scannerClassName.equals(ARActivity.class.getName());

        // Order matters: viewfinder sizing reads SCREEN_WIDTH, SCREEN_HEIGHT and isARActivity, and
        // the rectangle is computed from the sizes just set.
        initScreenSize(context);
        initViewfinderSize(context);
        initPaintsAndColors(context);
        calculateViewFinderRect();

    }

    private void initScreenSize(final Context context) {
        if (ComboViewFinder.$ipChange != null) {
            ComboViewFinder.$ipChange.ipc$dispatch("initScreenSize.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            SCREEN_WIDTH = Constants.screen_width;
            // The height excludes the status bar, so the layout below works in the area under it.
            SCREEN_HEIGHT = Constants.screen_height - Constants.statusBarHeight;
        }
    }

    private void initViewfinderSize(final Context context) {
        if (ComboViewFinder.$ipChange != null) {
            ComboViewFinder.$ipChange.ipc$dispatch("initViewfinderSize.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            final Resources resources = context.getResources();

            final int pad_height = resources.getDimensionPixelSize(R.dimen.combo_switcher_pad_height);
            final int actionBarHeight = Utils.getSupportActionBarHeight(context);
            // Height left after the switcher pad and the action bar, e.g. 1800 - 200 - 150 = 1450.
            final int searchResultViewHeight = SCREEN_HEIGHT - pad_height - actionBarHeight;

            if (!isARActivity) {

                VIEWFINDER_WIDTH = resources.getDimensionPixelSize(R.dimen.viewfinder_width);
                VIEWFINDER_HEIGHT = resources.getDimensionPixelSize(R.dimen.viewfinder_height);

                // A resource width larger than the screen is replaced by a square at 80% of the
                // screen width, e.g. a 600-wide screen gives 480 by 480.
                if (SCREEN_WIDTH < VIEWFINDER_WIDTH) {
                    VIEWFINDER_WIDTH = (int) (SCREEN_WIDTH * 0.8d);
                    VIEWFINDER_HEIGHT = VIEWFINDER_WIDTH;
                }

                // The top margin is 15% of the remaining height plus the action bar; with 1450 and
                // 150 that is 217 + 150 = 367.
                VIEWFINDER_MARGIN_TOP = (int) (searchResultViewHeight * 0.15d) + actionBarHeight;
            } else {
                // The AR layout takes 90% of the width and 80% of the remaining height. For
                // example, 1080 wide and 1450 tall give 972 by 1160, with a 72 + 150 = 222 top
                // margin.
                VIEWFINDER_WIDTH = (int) (SCREEN_WIDTH * 0.9d);
                VIEWFINDER_HEIGHT = (int) (searchResultViewHeight * 0.8d);
                VIEWFINDER_MARGIN_TOP = (int) (searchResultViewHeight * 0.05d) + actionBarHeight;
            }

            VIEWFINDER_CORNER_STROKE_WIDTH = resources.getDimensionPixelSize(R.dimen.viewfinder_corner_stroke_width);
            VIEWFINDER_CORNER_LENGTH = resources.getDimensionPixelSize(R.dimen.viewfinder_corner_length);
            VIEWFINDER_SCANLINE_STEP = resources.getDimensionPixelSize(R.dimen.viewfinder_scanline_step);
            VIEWFINDER_REFRESH_TIMEOUT = resources.getInteger(R.integer.viewfinder_refresh_timeout);
            // The mask bitmap is decoded once here and recycled in onDetachedFromWindow.
            if(mScanMaskBitmap==null){
                mScanMaskBitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.scan_mask);
            }

        }
    }

    private void initPaintsAndColors(final Context context) {
        if (ComboViewFinder.$ipChange != null) {
            ComboViewFinder.$ipChange.ipc$dispatch("initPaintsAndColors.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            final Resources resources = context.getResources();
            VIEWFINDER_BG_COLOR = resources.getColor(R.color.viewfinder_background);
        }
    }

    /**
     * 计算扫描区域的位置与大小
     */
    private void calculateViewFinderRect() {
        if (ComboViewFinder.$ipChange != null) {
            ComboViewFinder.$ipChange.ipc$dispatch("calculateViewFinderRect.()V", new Object[]{this});
        } else {
            // Centers horizontally, e.g. a 1080 screen and a 720 viewfinder give left 180 and
            // right 900. The bottom equals getViewfinderBottom().
            mViewfinderRect.left = (SCREEN_WIDTH - VIEWFINDER_WIDTH) / 2;
            mViewfinderRect.right = mViewfinderRect.left + VIEWFINDER_WIDTH;
            mViewfinderRect.top = VIEWFINDER_MARGIN_TOP;
            mViewfinderRect.bottom = VIEWFINDER_MARGIN_TOP + VIEWFINDER_HEIGHT;
        }
    }

    /**
     * 绘制扫描框
     */
    @Override
    public void onDraw(final Canvas canvas) {
        if (ComboViewFinder.$ipChange != null) {
            ComboViewFinder.$ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {

            // Returning before postNextInvalidation ends the animation loop until start() calls
            // invalidate again.
            if (!isScaning) return;
            // This order sets the layers: shade first, then corners, then the mask. Each step sets
            // its own color on the shared paint.
            drawViewfinderBackground(canvas, paint);
            drawViewfinderCorner(canvas, paint);
            drawViewfinderScanline(canvas, paint);
            postNextInvalidation();
        }
    }



    /**
     * 绘制扫描框周围的背景
     */
    private void drawViewfinderBackground(final Canvas canvas, final Paint paint) {
        if (ComboViewFinder.$ipChange != null) {
            ComboViewFinder.$ipChange.ipc$dispatch("drawViewfinderBackground.(Landroid/graphics/Canvas;Landroid/graphics/Paint;)V", new Object[]{this, canvas, paint});
        } else {
            paint.setColor(VIEWFINDER_BG_COLOR);

            final Rect rect = mViewfinderRect;
            // Four strips cover the areas left of, right of, above and below the viewfinder, so
            // only its interior stays unshaded.
            canvas.drawRect(0, 0, rect.left, Constants.screen_height, paint);
            canvas.drawRect(rect.right, 0, SCREEN_WIDTH, SCREEN_HEIGHT, paint);
            canvas.drawRect(rect.left, 0, rect.right, rect.top, paint);
            canvas.drawRect(rect.left, rect.bottom, rect.right, SCREEN_HEIGHT, paint);
        }
    }

    /**
     * 绘制扫描框的四个角
     */
    private void drawViewfinderCorner(final Canvas canvas, final Paint paint) {
        if (ComboViewFinder.$ipChange != null) {
            ComboViewFinder.$ipChange.ipc$dispatch("drawViewfinderCorner.(Landroid/graphics/Canvas;Landroid/graphics/Paint;)V", new Object[]{this, canvas, paint});
        } else {
            final Rect rect = mViewfinderRect;

            paint.setColor(Color.WHITE);
            // Two lines of VIEWFINDER_CORNER_LENGTH meet at each of the four corners, with the
            // stroke centered on the rectangle edge.
            paint.setStrokeWidth(VIEWFINDER_CORNER_STROKE_WIDTH);

            //Left-Top vertical
            canvas.drawLine(rect.left, rect.top, rect.left, rect.top + VIEWFINDER_CORNER_LENGTH, paint);
            //Left-Top horizontal
            canvas.drawLine(rect.left, rect.top, rect.left + VIEWFINDER_CORNER_LENGTH, rect.top, paint);
            //Right-Top horizontal
            canvas.drawLine(rect.right - VIEWFINDER_CORNER_LENGTH, rect.top, rect.right, rect.top, paint);
            //Right-Top vertical
            canvas.drawLine(rect.right, rect.top, rect.right, rect.top + VIEWFINDER_CORNER_LENGTH, paint);

            //Left-Bottom vertical
            canvas.drawLine(rect.left, rect.bottom - VIEWFINDER_CORNER_LENGTH, rect.left, rect.bottom, paint);
            //Left-Bottom horizontal
            canvas.drawLine(rect.left, rect.bottom, rect.left + VIEWFINDER_CORNER_LENGTH, rect.bottom, paint);
            //Right-Bottom horizontal
            canvas.drawLine(rect.right - VIEWFINDER_CORNER_LENGTH, rect.bottom, rect.right, rect.bottom, paint);
            //Right-Bottom vertical
            canvas.drawLine(rect.right, rect.bottom - VIEWFINDER_CORNER_LENGTH, rect.right, rect.bottom, paint);

        }
    }

    /**
     * 绘制扫描线
     */
    private void drawViewfinderScanline(final Canvas canvas, final Paint paint) {

        if (ComboViewFinder.$ipChange != null) {
            ComboViewFinder.$ipChange.ipc$dispatch("drawViewfinderScanline.(Landroid/graphics/Canvas;Landroid/graphics/Paint;)V", new Object[]{this, canvas, paint});
        } else {

            final Rect rect = mViewfinderRect;

            // Only the first frame after construction or detach seeds slideTop; later frames
            // continue from the previous position.
            if (isFirst != true) {
                isFirst = true;
                slideTop = rect.top;
            }

            // Advances, then wraps. With top 367, bottom 1087 and step 20, the mask bottom goes
            // 387, 407 and so on. Once it reaches 1087 it returns to 367, which gives an empty
            // mask for that frame.
            slideTop += VIEWFINDER_SCANLINE_STEP;
            if (slideTop >= rect.bottom) {
                slideTop = rect.top;
            }
            mScanMaskRect.left=rect.left;
            mScanMaskRect.right=rect.right;
            mScanMaskRect.top=rect.top;
            mScanMaskRect.bottom = slideTop;
            // A null source rect scales the whole bitmap into the destination, so the image
            // stretches as slideTop moves down.
            canvas.drawBitmap(mScanMaskBitmap, null, mScanMaskRect, paint);
        }
    }

    private void postNextInvalidation() {

        if (ComboViewFinder.$ipChange != null) {
            ComboViewFinder.$ipChange.ipc$dispatch("postNextInvalidation.()V", new Object[]{this});
        } else {

            final Rect frame = mViewfinderRect;
            // Schedules a redraw of only the viewfinder area after VIEWFINDER_REFRESH_TIMEOUT
            // milliseconds; the next onDraw posts again, which forms the animation loop.
            postInvalidateDelayed(VIEWFINDER_REFRESH_TIMEOUT, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    public void onDetachedFromWindow() {

        if (ComboViewFinder.$ipChange != null) {
            ComboViewFinder.$ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
        } else {
            super.onDetachedFromWindow();
            // Resetting isFirst lets the next scanline frame reseed slideTop at the top.
            isFirst = false;
            if (mScanMaskBitmap != null && !mScanMaskBitmap.isRecycled()) {
                // Frees the bitmap's pixels; the null and isRecycled checks keep a repeated detach
                // from recycling twice.
                mScanMaskBitmap.recycle();
                mScanMaskBitmap = null;
            }
        }
    }

    public void stop() {
        if (ComboViewFinder.$ipChange != null) {
            ComboViewFinder.$ipChange.ipc$dispatch("stop.()V", new Object[]{this});
        } else {
            // An already posted invalidation still runs, but onDraw then returns early, so no
            // further frame is scheduled.
            isScaning = false;
        }
    }

    public void start() {
        if (ComboViewFinder.$ipChange != null) {
            ComboViewFinder.$ipChange.ipc$dispatch("start.()V", new Object[]{this});
        } else {
            // Setting isFirst true means slideTop is not reseeded, so the scanline resumes where
            // it stopped.
            isFirst = true;
            isScaning = true;
            // invalidate() restarts the loop, because a stopped view has no redraw pending.
            invalidate();
        }
    }

    public int getViewfinderWidth() {
        if (ComboViewFinder.$ipChange != null) {
            return ((Number) ComboViewFinder.$ipChange.ipc$dispatch("getViewfinderWidth.()I", new Object[]{this})).intValue();
        } else {
            return VIEWFINDER_WIDTH;
        }
    }

    public int getViewfinderHeight() {
        if (ComboViewFinder.$ipChange != null) {
            return ((Number) ComboViewFinder.$ipChange.ipc$dispatch("getViewfinderHeight.()I", new Object[]{this})).intValue();
        } else {
            return VIEWFINDER_HEIGHT;
        }
    }

    public int getViewfinderBottom() {
        if (ComboViewFinder.$ipChange != null) {
            return ((Number) ComboViewFinder.$ipChange.ipc$dispatch("getViewfinderBottom.()I", new Object[]{this})).intValue();
        } else {
            // Same value as mViewfinderRect.bottom, computed from the sizing fields.
            return (VIEWFINDER_MARGIN_TOP + VIEWFINDER_HEIGHT);
        }
    }

    /**
     * 供热修复调用父类方法
     */
    public static Object ipc$super(final ComboViewFinder target, final String methodName, final Object... args) {
        // methodName is matched by its hashCode. The one listed case calls View's
        // onDetachedFromWindow, and any other name throws InstantReloadException.
        try {
            switch (methodName.hashCode()) {
                case 949399698:
                    target.super$onDetachedFromWindow();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/selvodor/view/ComboViewFinder"));
            }
        } catch (Throwable error) {
            // Any Throwable, including the InstantReloadException above, is rethrown unchanged.
            throw rethrow$(error);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable error) throws T {
        throw (T) error;
    }

    /**
     * Gives ipc$super a way to reach View's onDetachedFromWindow, bypassing this class's override.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
