/*
 * Frame layout that fades its children out toward chosen edges. Each child is drawn into an
 * offscreen layer. A strip edgeWidth deep is then painted over each selected edge with a gradient
 * in DST_OUT mode. This erases child pixels fully at the edge and not at all edgeWidth inward.
 * When the layer is composited, only the children fade and whatever lies behind the view shows
 * through.
 */
package com.briretec.client.livebase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.briretec.client.livebase.LiveResIds;

/**
 * 四周渐变透明视图
 */
public class AHEdgeTransparentView extends FrameLayout {
    /**
     * Bit mask from the edge_position attribute: 1 is top, 2 bottom, 4 left and 8 right, combined
     * by OR (5 means top and left); 0, the default, means all four edges.
     */
    private int edgePosition;
    private int edgeTopBit = 1 << 0;      // 1
    private int edgeBottomBit = 1 << 1;   // 2
    private int edgeLeftBit = 1 << 2;     // 4
    private int edgeRightBit = 1 << 3;    // 8

    private Paint paint;
    private float edgeWidth;
    /**
     * Runs from opaque to transparent: under DST_OUT the opaque end removes the child completely
     * and the transparent end leaves it intact.
     */
    private int[] gradientColors = new int[]{0xFFFFFFFF, 0x00000000};
    private float[] gradientPositions = new float[]{0.0F, 1.0F};

    private int viewWidth;
    private int viewHeight;

    public AHEdgeTransparentView(Context context) {
        this(context, null);
    }

    public AHEdgeTransparentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHEdgeTransparentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, LiveResIds.styleable.AHEdgeTransparentView);
        edgePosition = ta.getInt(LiveResIds.styleable.AHEdgeTransparentView_edge_position, 0);
        // The default depth is 20 dp, converted with the display density.
        edgeWidth = ta.getDimension(LiveResIds.styleable.AHEdgeTransparentView_edge_width, dipToPx(getContext(), 20));
        ta.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The shader is built once for a strip from y 0 to edgeWidth, so every edge is drawn as
        // this top strip on a rotated canvas.
        paint.setShader(new LinearGradient(0, 0, 0, edgeWidth, gradientColors, gradientPositions, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

        // drawChild runs once per child, so each child gets its own layer and is masked
        // separately.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        boolean more = super.drawChild(canvas, child, drawingTime);

        // 画上
        if (edgePosition == 0 || (edgePosition & edgeTopBit) != 0) {
            canvas.drawRect(0, 0, viewWidth, edgeWidth, paint);
        }

        // 画下
        if (edgePosition == 0 || (edgePosition & edgeBottomBit) != 0) {
            int _saveCount = canvas.save();
            // Rotating 180 degrees about the center maps the top strip onto the bottom edge, with
            // the gradient reversed.
            canvas.rotate(180.0F, viewWidth / 2.0F, viewHeight / 2.0F);
            canvas.drawRect(0, 0, viewWidth, edgeWidth, paint);
            canvas.restoreToCount(_saveCount);
        }

        // 宽高补偿
        float wHDiff = (viewHeight - viewWidth) / 2.0F;
        // 画左
        if (edgePosition == 0 || (edgePosition & edgeLeftBit) != 0) {
            int _saveCount = canvas.save();
            canvas.rotate(270.0F, viewWidth / 2.0F, viewHeight / 2.0F);
            canvas.translate(0, wHDiff);
            canvas.drawRect(0 - wHDiff, 0, viewWidth + wHDiff, edgeWidth, paint);
            canvas.restoreToCount(_saveCount);
        }

        // 画右
        if (edgePosition == 0 || (edgePosition & edgeRightBit) != 0) {
            int _saveCount = canvas.save();
            canvas.rotate(90.0F, viewWidth / 2.0F, viewHeight / 2.0F);
            canvas.translate(0, wHDiff);
            canvas.drawRect(0 - wHDiff, 0, viewWidth + wHDiff, edgeWidth, paint);
            canvas.restoreToCount(_saveCount);
        }

        canvas.restoreToCount(saveCount);
        return more;
    }

    private int dipToPx(Context context, int dip) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // Adding 0.5 before truncation rounds to the nearest pixel: 20 dp at density 2.625 gives
        // 52.5 + 0.5 = 53.
        return (int) (dip * dm.density + 0.5F);
    }
}
