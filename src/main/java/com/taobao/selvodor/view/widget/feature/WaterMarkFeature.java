/*
 * An AbsFeature for an ImageView that tiles text in a rotated grid over the canvas after the
 * image's onDraw. A changed layout recomputes the grid bounds from the measured size and the
 * rotation angle. Each draw reloads the text from Login.getUserId(), remeasures the step between
 * marks, resets the cursor to the start point and paints column by column. The setters update the
 * paint or the geometry and then invalidate the host. All dp values are converted with the density
 * of GlobalConfig.getApplication().
 */
package com.taobao.selvodor.view.widget.feature;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.login4android.Login;
import com.taobao.uikit.feature.callback.CanvasCallback;
import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.features.AbsFeature;

public class WaterMarkFeature extends AbsFeature<ImageView> implements CanvasCallback,LayoutCallback{

    private final int WATER_MARK_SPACE_WIDTH_DP = 1;
    private final int WATER_MARK_SPACE_HEIGHT_DP = 1;
    private final int WATER_MARK_DEFAULT_COLOR = Color.DKGRAY;
    private final int WATER_MARK_DEFAULT_SIZE_DP = 12;

    /**
     * Spacing between marks in pixels, from the 1 dp defaults in init or from
     * setWaterMarkTextSpace; it is added to the text size to get the step.
     */
    private int waterMarksSpaceWidthPx;
    private int waterMarksSpaceHeightPx;
    private int waterMarkSpaceWidthDp = 1;//1dp
    private int waterMarkSpaceHeightDp = 1;//1dp
    private String waterMarkText = "BrireTec";
    private int textSizePx;
    private int textSizeDp = WATER_MARK_DEFAULT_SIZE_DP;
    private int textColor = WATER_MARK_DEFAULT_COLOR;
    private Paint textPaint;
    /**
     * Canvas rotation in degrees, applied around the canvas origin before drawing; a negative
     * value turns counterclockwise.
     */
    private int rotateDegree = -45;
    /**
     * Grid bounds, set by calculateBorder from the measured size; they stay 0 until the first
     * changed layout.
     */
    private int waterMarkStartX;
    private int waterMarkStartY;
    private int waterMarkEndX;
    private int waterMarkEndY;


    /**
     * Reused for each text measurement in calculateStep.
     */
    private Rect rect = new Rect();
    private int waterMarkTextWidth;
    private int waterMarkTextHeight;

    private float stepX;
    private float stepY;

    /**
     * Drawing cursor, reset to the grid start before every draw and advanced by stepX and stepY.
     */
    private float curX;
    private float curY;


    public WaterMarkFeature(){
        super();
        init();
    }

    /**
     * Text, rotation, dp text size and color replace the defaults before init converts the sizes
     * to pixels; the text is still replaced by the user id on each draw.
     */
    public WaterMarkFeature(String applyText , int rotateDegree ,int applyTextSizeDp , int applyTextColor){
        waterMarkText = applyText ;
        this.rotateDegree = rotateDegree;
        this.textSizeDp = applyTextSizeDp;
        this.textColor = applyTextColor;
        init();
    }

    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    private void init() {
        // GlobalConfig.getApplication() must return a usable context already during construction,
        // because dp-to-px conversion reads its display density.
        textSizePx = dip2px(GlobalConfig.getApplication(),textSizeDp);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSizePx);
        textPaint.setColor(textColor);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        waterMarksSpaceWidthPx = dip2px(GlobalConfig.getApplication(),waterMarkSpaceWidthDp);
        waterMarksSpaceHeightPx = dip2px(GlobalConfig.getApplication(),waterMarkSpaceHeightDp);
    }

    @Override
    public void beforeOnLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    public void afterOnLayout(boolean changed, int left, int top, int right, int bottom) {
        // Bounds depend only on the measured size and the rotation, so they are recomputed only
        // when layout reports a change.
        if (changed){
            calculateParams();
        }
    }

    @Override
    public void beforeDraw(Canvas canvas) {

    }

    @Override
    public void afterDraw(Canvas canvas) {

    }

    @Override
    public void beforeDispatchDraw(Canvas canvas) {

    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {

    }

    @Override
    public void beforeOnDraw(Canvas canvas) {

    }

    @Override
    public void afterOnDraw(Canvas canvas) {
            drawWaterMark(canvas);
    }

    private void drawWaterMark(Canvas canvas) {
        // The text comes from Login.getUserId() on every draw and replaces any text given to the
        // constructor; an empty or null id skips drawing.
        waterMarkText = Login.getUserId();
        if (TextUtils.isEmpty(waterMarkText)) {
            return;
        }
        // Step and start point are recomputed on every draw because the text, and so its bounds,
        // can differ between draws.
        calculateStepInitXY();
        canvas.save();
        // Turns about the canvas origin, not the view centre; save and restore keep the rotation
        // to the watermark only.
        canvas.rotate(rotateDegree);
        // Columns run from waterMarkStartX to waterMarkEndX in steps of stepX; rows run from one
        // text height down to waterMarkEndY plus one text height in steps of stepY. With 60 x 20
        // px text and 2 px spacing the steps are 62 and 22.
        while (curX <= waterMarkEndX) {
            while (curY <= waterMarkEndY + waterMarkTextHeight) {
                canvas.drawText(waterMarkText, curX, curY, textPaint);
                curY += stepY;
            }
            curX += stepX;
            // Each new column restarts at the first baseline, one text height down, so the tops of
            // its glyphs sit near y 0.
            curY = waterMarkTextHeight;
        }
        canvas.restore();
    }

    private void calculateParams() {
        calculateBorder();
        calculateStep();
        setInitXY();
    }

    private void calculateStepInitXY() {
        calculateStep();
        setInitXY();
    }

    private void calculateBorder() {
        // Without a host the bounds keep their previous values.
        if (getHost() == null) {
            return;
        }
        int h = getHost().getMeasuredHeight();
        int w = getHost().getMeasuredWidth();

        //计算起始点X坐标
        double diffXDegree = Math.toRadians(90 - Math.abs(rotateDegree));
        // Start X is -h·cos(90° - |deg|), which equals -h·sin|deg|: for h = 100 and -45° it is
        // about -70.
        waterMarkStartX = -(int) (h * Math.cos(diffXDegree));

        //计算终点坐标：对角线长度投影到旋转后的Y方向
        double diffYDegree = Math.sqrt(h * h + w * w);
        waterMarkEndX = w;
        // The diagonal is projected through the angle between it and the rotation: for a 100 x 100
        // view at -45° that angle is |45° - 45°| = 0, so end Y is about 141.
        double degree = Math.atan((double) w / h);
        double y = Math.abs(degree - Math.toRadians(Math.abs(rotateDegree)));
        waterMarkEndY = (int) (diffYDegree * Math.cos(y));
    }

    private void calculateStep() {
        // These are the tight bounds of the glyphs, so the step follows the actual text rather
        // than the font size; the text must be non-null here.
        textPaint.getTextBounds(waterMarkText, 0, waterMarkText.length(), rect);
        waterMarkTextWidth = rect.width();
        waterMarkTextHeight = rect.height();
        stepX = waterMarkTextWidth + waterMarksSpaceWidthPx;
        stepY = waterMarkTextHeight + waterMarksSpaceHeightPx;
    }

    private void setInitXY() {
        curX = waterMarkStartX;
        curY = waterMarkTextHeight;
    }

    /**
     * 设置文字水印的颜色,比如 #FFFFFFFF
     *
     * @param waterMarkColor ,字水印的颜色，比如:Color.BLUE
     */
    public void setWaterMarkColor(int waterMarkColor) {
        // Only the paint changes and the geometry stays the same, so a redraw is enough.
        textPaint.setColor(waterMarkColor);
        inValidate();
    }

    /**
     * 对画布进行旋转
     *
     * @param degree ,旋转角度.比如 30度
     */
    public void setWaterMarkRotateDegree(int degree) {
        rotateDegree = degree;
        // Bounds depend on the angle and are recomputed; step and start point are refreshed again
        // at draw time.
        calculateBorder();
        inValidate();
    }

    /**
     * 设置文字大小
     *
     * @param size , 文字大小,单位dip
     */
    public void setWaterMarkTextSize(int size) {
        // textSizeDp is left unchanged; only the pixel size and the paint change, and the step is
        // remeasured for the new size.
        textSizePx = dip2px(GlobalConfig.getApplication(), size);
        textPaint.setTextSize(textSizePx);
        calculateStepInitXY();
        inValidate();
    }

    /**
     *
     * 设置文字的间距
     *
     * @param spaceWidth  单位dp
     * @param spaceHeight 单位dp
     */
    public void setWaterMarkTextSpace(int spaceWidth, int spaceHeight) {
        waterMarksSpaceWidthPx = dip2px(GlobalConfig.getApplication(), spaceWidth);
        waterMarksSpaceHeightPx = dip2px(GlobalConfig.getApplication(), spaceHeight);
        // Only the step needs recomputing; the cursor is reset to the start point on the next
        // draw.
        calculateStep();
        inValidate();
    }

    /**
     * Does nothing while no host is attached.
     */
    public void inValidate() {
        View host = getHost();
        if (host != null) {
            host.invalidate();
        }
    }

    /**
     * dip转为PX
     */
    public int dip2px(Context context, float dipValue) {
        // Reads the display density; adding 0.5 before truncating rounds to the nearest pixel,
        // e.g. 13 dp at density 1.5 gives 19.5 + 0.5 = 20.
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * fontScale + 0.5f);
    }
}
