/*
 * A FrameLayout that rounds its content's corners. It draws its children into an offscreen layer
 * and erases each corner's outer region before the layer is composited. dispatchDraw fixes the
 * order: open the layer, draw the children, erase the four corners, then restore. A corner whose
 * radius is not positive is skipped, and all four radii start at 12dp. A separate static helper
 * adds 12dp top and bottom corner mask strips to a given RelativeLayout.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.briretec.video.R;
import com.briretec.video.framework.util.DrawableUtils2;

/**
 * 圆角FrameLayout
 * <p>
 * 四个角独立设置圆角，通过 Xfermode 擦除角落区域
 */
public class ALHRoundAngleFrameLayout extends FrameLayout {
    // 圆角大小
    private float topLeftRadius = DrawableUtils2.dipToPx(12);
    private float topRightRadius = DrawableUtils2.dipToPx(12);
    private float bottomLeftRadius = DrawableUtils2.dipToPx(12);
    private float bottomRightRadius = DrawableUtils2.dipToPx(12);

    /**
     * White only supplies full alpha: under DST_OUT the drawn shape clears the layer where it
     * covers it, and its color never shows.
     */
    private Paint cornerPaint = new Paint();
    private Paint saveLayerPaint;

    public ALHRoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public ALHRoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ALHRoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        cornerPaint.setColor(Color.WHITE);
        // 设置抗锯齿
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // 设置Xfermode，擦除绘制路径覆盖的区域
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // A plain paint for the layer, so the layer is composited normally on restore.
        saveLayerPaint = new Paint();
        saveLayerPaint.setXfermode(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 开启一层新的图层
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), saveLayerPaint, Canvas.ALL_SAVE_FLAG);
        // The children must be in the layer before the corners are erased. Because the erasure
        // stays inside that layer, content drawn beneath this view is untouched.
        super.dispatchDraw(canvas);

        // 绘制四个圆角并且通过 Xfermode 的方式进行绘制
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        // canvas.restore会把之前保存图像取出并绘制上去。
        canvas.restore();
    }

    /**
     * 绘制左上圆角
     */
    private void drawTopLeftCorner(Canvas canvas) {
        // The path is the square corner minus a quarter circle: from (0, r) to the corner, along
        // to (r, 0), then along the 2r oval's arc from its top point back to (0, r). With r =
        // 12dp, a 12dp square without its rounded part is erased.
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * 绘制右上圆角
     */
    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            // Angle 0 is the oval's right point (width, r), and sweeping -90 runs up to its top
            // point (width - r, 0), where the path began.
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * 绘制左下圆角
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            // From the oval's bottom point (r, height), the 90 degree sweep runs clockwise to its
            // left point (0, height - r).
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);

        }
    }

    /**
     * 绘制右下圆角
     */
    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            // From the right point (width, height - r), a clockwise 90 degree sweep reaches the
            // bottom point (width - r, height).
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * 添加圆角蒙层
     */
    public static void addRoundCornerMasks(Context context, RelativeLayout contentMirrorRL) {
        // If either argument is null, nothing is added.
        if(context == null || contentMirrorRL == null) {
            return;
        }
        //顶部蒙层
        FrameLayout topMaskFL = new ALHBottomMaskLayout(context);
        // A 12dp strip pinned to the parent's top; since it is added after the existing children,
        // RelativeLayout draws it above them.
        RelativeLayout.LayoutParams topMaskLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DrawableUtils2.dipToPxInt(12));
        topMaskLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        topMaskFL.setLayoutParams(topMaskLayoutParams);
        topMaskFL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.roundedcorners_top));
        contentMirrorRL.addView(topMaskFL);

        //底部圆角蒙层
        FrameLayout bottomMaskFL = new FrameLayout(context);
        // The bottom strip is a plain FrameLayout pinned to the parent's bottom, with the bottom
        // corner drawable.
        RelativeLayout.LayoutParams bottomMaskLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DrawableUtils2.dipToPxInt(12));
        bottomMaskLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomMaskFL.setLayoutParams(bottomMaskLayoutParams);
        bottomMaskFL
            .setBackgroundDrawable(context.getResources().getDrawable(R.drawable.roundedcorners_bottom));
        contentMirrorRL.addView(bottomMaskFL);
    }
}
