/*
 * Draws a value trend chart on a View: dashed grid rows with integer labels, a marker per value
 * joined by smooth cubic segments over a gradient band, a value label above each marker, unit and
 * title text on top, and an optional status legend underneath. Each frame, onDraw runs drawChart,
 * which draws the Y axis first because that step fills yLabelWidth and yBounds, the pixel state
 * later read by valueToY, the curve area and the legend. The vertical scale comes from
 * getMinAndMaxCoord, which snaps the data range to multiples of coordGap. The horizontal placement
 * splits the width into gridCount slots, and the single curvePath is reset and reused by every
 * path drawn.
 */
package com.taobao.selvodor.view.chart;


import com.taobao.alijk.view.chart.StatusValue;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.taobao.alijk.res.BaseResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义JK曲线图表：绘制数值点、连接曲线及其下方的渐变区域
 */
public class JKCurveChart extends View {

    private Paint labelPaint;
    private Rect textBounds;

    private int textColor = Color.GRAY;
    private Paint axisPaint;

    private Paint linePaint;
    private Path curvePath;

    private Paint gradientPaint;
    private int gradientStartColor = Color.parseColor("#0C1CBFA6");
    private int gradientEndColor = Color.parseColor("#0C3CE1D2");
    private Paint pointPaint;

    private int lineColor = Color.parseColor("#3CE1D2");
    /**
     * Shadow settings for each point ring; radius and offset are given in dp and replaced by px
     * values in init.
     */
    private int shadowRadius = 2;
    private int shadowDy = 1;
    private int shadowColor = 0x33000000;
    /**
     * Given in dp and replaced by its px value in init, like the other size fields converted
     * there.
     */
    private int padding = 10;
    private Paint dashPaint;

    /**
     * Distance between grid rows; the unit and title baseline sits at half of it.
     */
    private int rowHeight = 50;
    private Context context;
    /**
     * Pixel width of the top Y label, measured in drawYAxis and used for grid-line gaps and point
     * x positions.
     */
    private float yLabelWidth = 0;
    /**
     * Filled by drawYAxis: index 0 is the pixel y of the lowest grid row, index 1 that of the top
     * row, so [0] is the larger value.
     */
    private float[] yBounds = new float[]{0, 0};
    private int width;
    private int height;
    /**
     * Point spacing is totalWidth/(gridCount-1) whatever the number of values, so the 1st and 7th
     * values land at the two ends.
     */
    private int gridCount = 7;
    private int lineGap = 4;
    /**
     * drawPoints reads chartData at the same indices, so chartData must hold at least as many
     * entries as values; findMinMax also needs at least one value.
     */
    private float[] values;
    private List<StatusValue> chartData;
    private String title = null;
    private String unit = "(mmol/L)";
    /**
     * Value step between grid rows; can be set through the coordGap XML attribute.
     */
    private int coordGap = 5;
    private int pointRadius = 8;
    /**
     * Extra upward shift for value labels, halved when applied; at 0 it moves nothing.
     */
    private int labelOffset = 0;
    private static int minWidth = 150;
    private List<StatusValue> statusItems;
    private boolean showHintBlock = true;
    private int hintHeight = 30;

    public JKCurveChart(Context context) {
        this(context, null);
    }

    public JKCurveChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKCurveChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the legend flag, defaulting to true, and the row step, defaulting to the field's
        // 5.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, BaseResources.IconFontStyleable.JKLineChart, 0, 0);
        try {
            showHintBlock = a.getBoolean(BaseResources.IconFontStyleable.JKLineChart_showHintBlock, true);
            coordGap = a.getInt(BaseResources.IconFontStyleable.JKLineChart_coordGap, coordGap);
        } finally {
            a.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The point shadows set with setShadowLayer are drawn on circles, which
        // hardware-accelerated canvases may ignore, so the view renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        chartData = new ArrayList<>();
        padding = dpToPx(context, padding);
        pointRadius = dpToPx(context, pointRadius);
        // Uses 40 dp rather than the field's initial 30.
        hintHeight = dpToPx(context, 40);
        rowHeight = dpToPx(context, rowHeight);
        minWidth = dpToPx(context, minWidth);
        lineGap = dpToPx(getContext(), lineGap);
        shadowRadius = dpToPx(getContext(), shadowRadius);
        shadowDy = dpToPx(getContext(), shadowDy);
        textBounds = new Rect();
        curvePath = new Path();
        initPaints();

        initStatusItems();
    }

    private void initPaints() {
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //刻度线
        dashPaint.setColor(textColor);
        dashPaint.setTextSize(dpToPx(context, 14));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(getContext(), 2));

        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(textColor);
        axisPaint.setTextAlign(Paint.Align.LEFT);
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        if (showHintBlock) {
            // Reserves the legend strip at the bottom of the view.
            height -= hintHeight;
        }

        Log.d("JKCurveChart","onSizeChanged");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        drawChart(canvas);
        canvas.restore();
    }

    private void drawChart(Canvas canvas) {
        // With no chart data nothing is drawn, not even the grid; chartData starts empty in init.
        if (chartData == null || chartData.size() == 0) {
            return;
        }
        // Must run before drawPoints and drawStatusLabels, which read the yLabelWidth and yBounds
        // it sets.
        drawYAxis(canvas);
        drawUnitAndTitle(canvas);
        drawPoints(canvas);
        if (showHintBlock) {
            drawStatusLabels(canvas);
        }

    }

    private void initStatusItems() {
        statusItems = new ArrayList<>();

        // Legend entries, placed left to right in this order.
        statusItems.add(new StatusValue(1, "偏高"));
        statusItems.add(new StatusValue(2, "正常"));
        statusItems.add(new StatusValue(3, "偏低"));
    }


    private void drawUnitAndTitle(Canvas canvas) {
        if (!TextUtils.isEmpty(unit)) {
            axisPaint.setTextSize(dpToPx(getContext(), 12));
            // Baseline at rowHeight/2 keeps the text above the first grid row at rowHeight.
            canvas.drawText(unit, padding, rowHeight / 2, axisPaint);
        }

        if (!TextUtils.isEmpty(title)) {
            axisPaint.setTextSize(dpToPx(getContext(), 14));
            axisPaint.getTextBounds(title, 0, title.length(), textBounds);
            // Right-aligns the title so it ends padding px before the right edge.
            canvas.drawText(title, width
                    - padding - textBounds.width(), rowHeight / 2, axisPaint);
        }

    }

    private void drawStatusLabels(Canvas canvas) {
        // Splits the inner width into one cell per legend entry, e.g. width 1080 and padding 30
        // give (1080-60)/3 = 340 px cells.
        int pointToPointdistance = (width
                - (padding << 1))
                / statusItems.size();

        // Places the legend 2*padding below the lowest grid row.
        float y = yBounds[0] + (padding << 1) ;
        for (int i = 0; i < statusItems.size(); i++) {
            StatusValue item = statusItems.get(i);
            String status = item.status;
            labelPaint.setTextSize(dpToPx(context, 14));
            labelPaint.setColor(textColor);
            labelPaint.getTextBounds(status, 0, status.length(), textBounds);
            int radius = pointRadius + dpToPx(getContext(),2);
            // Centres the marker-plus-text group in its cell, then shifts it by the cell index.
            float x = (pointToPointdistance - (padding+radius+textBounds.width())) / 2
                    + i * pointToPointdistance;
            canvas.drawText(status, x +(padding << 1) + dpToPx(getContext(),14),
                    y + radius, labelPaint);
            // The marker uses each item's color field, drawn at half of radius.
            drawPoint(canvas, x + padding + radius / 2, y + radius / 2, item.color, radius / 2, dpToPx(getContext(),2));
        }

    }

    private int measureTextWidth(String text, Paint textPaint) {
        if (!TextUtils.isEmpty(text) && textPaint != null) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Never returns less than pointRadius, so short labels still reserve a marker's width.
            return (pointRadius < textBounds.width()) ? textBounds.width() : pointRadius;
        } else {
            return pointRadius;
        }
    }

    private void drawPoints(Canvas canvas) {

        // Inner width left after both paddings, the Y labels and one more padding; half of each
        // end label's width is removed next so edge labels fit.
        float totalWidth = width
                - (padding << 1)
                - yLabelWidth
                - padding;

        labelPaint.setTextSize(dpToPx(context, 14));

        int xLabelFirstWidth = 0;

        if (values.length > 0) {
            xLabelFirstWidth = measureTextWidth(String.valueOf(values[0]),
                    labelPaint);
            totalWidth -= xLabelFirstWidth / 2;
        }
        // The label of the last slot only counts once the series fills every slot.
        if (values.length >= gridCount) {
            totalWidth -= measureTextWidth(String.valueOf(values[gridCount - 1]),
                    labelPaint) / 2;
        }

        int size = values.length;
        float x = 0;
        float y = 0;
        float startPointX = 0;
        float startPointY = 0;

        for (int i = 0; i < size; i++) {
            String status = chartData.get(i).status;
            // Drawing stops at the first entry with this status; the segment into it was already
            // drawn by the previous iteration.
            if (status != null && status.equals("默认")) {
                break;
            }
            float data = values[i];

            int color = chartData.get(i).color;
            // Slot i, offset past the Y labels and half the first label, e.g. slot 0 sits at
            // 2*padding + yLabelWidth + xLabelFirstWidth/2.
            x = padding + yLabelWidth + totalWidth / (gridCount - 1) * i
                    + padding
                    + xLabelFirstWidth / 2;
            y = valueToY(data) + pointRadius / 2;
            //画线
            if (i < size - 1) {
                startPointX = x;
                startPointY = y;
                float curX = padding + yLabelWidth + totalWidth / (gridCount - 1) * (i + 1)
                        + padding
                        + xLabelFirstWidth / 2;
                float curY = valueToY(values[i + 1]) + pointRadius / 2;
                // Both control points share the midpoint x, one at the start height and one at the
                // end height, so every segment leaves and enters horizontally and neighbours join
                // smoothly.
                float controlX = (startPointX + curX) / 2;
                // The area is drawn before the line so the stroke stays on top of the fill.
                drawCurveArea(canvas, startPointX, startPointY, curX, curY, controlX);
                drawCurveLine(canvas, startPointX, startPointY, curX, curY, controlX);
            }
            //画点
            drawPoint(canvas, x, y, color, pointRadius / 2, dpToPx(getContext(),2));
            //显示数据
            drawValueText(canvas, x, y, String.valueOf(data), color);
        }
    }


    private void drawPoint(Canvas canvas, float x, float y, int color, int radius, int strokeWidth) {
        pointPaint.setColor(color);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(strokeWidth);

        // Only the coloured ring casts a shadow.
        pointPaint.setShadowLayer(shadowRadius, 0, shadowDy, shadowColor);
        canvas.drawCircle(x, y, radius, pointPaint);

        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.FILL);
        // Cleared before the white fill so the inner disc adds no second shadow.
        pointPaint.clearShadowLayer();
        // A white disc inset by half the stroke hollows the ring.
        canvas.drawCircle(x, y, radius - strokeWidth / 2, pointPaint);

    }

    private void drawValueText(Canvas canvas, float x, float y, String data, int color) {
        String text = data;
        labelPaint.setColor(color);
        labelPaint.setTextSize(dpToPx(context, 14));
        labelPaint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text,
                x - textBounds.width() / 2,
                y - labelOffset / 2 - textBounds.height() / 2 - padding * 0.4f, labelPaint);
    }

    private void drawCurveLine(Canvas canvas, float startPointX, float startPointY, float x, float y, float controlX) {
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(dpToPx(getContext(), 2));

        curvePath.reset();
        curvePath.moveTo(startPointX, startPointY);
        curvePath.cubicTo(controlX, startPointY, controlX, y, x, y);

        canvas.drawPath(curvePath, linePaint);

    }

    private void drawCurveArea(Canvas canvas, float startPointX, float startPointY, float x, float y, float controlX) {

        // A new gradient shader is built for each segment, clamped outside its endpoints.
        Shader shader = new LinearGradient(0, 0, yBounds[1], yBounds[0], gradientStartColor, gradientEndColor,
                Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);
        curvePath.reset();
        // Closes the shape by dropping both ends to the lowest grid row, so the fill runs from the
        // curve down to the axis.
        curvePath.moveTo(startPointX, yBounds[0]);
        curvePath.lineTo(startPointX, startPointY);
        curvePath.cubicTo(controlX, startPointY, controlX, y, x, y);
        curvePath.lineTo(x, yBounds[0]);
        canvas.drawPath(curvePath, gradientPaint);
    }

    private float valueToY(float data) {
        float[] coords = getMinAndMaxCoord();
        float startY = yBounds[0] - yBounds[1];
        float endY = coords[1] - coords[0];
        float y;
        if (endY != 0) {
            // Linear map from value to pixel, e.g. coords [5,15], yBounds [3r, r]: value 10 gives
            // r + (2r/10)*5 - pointRadius = 2r - pointRadius.
            y = yBounds[1] + (startY / endY) * (coords[1] - data) - pointRadius;
        } else {
            // A zero value span puts every point on the top row.
            y = yBounds[1] - pointRadius;
        }
        return y;
    }

    private void drawYAxis(Canvas canvas) {

        float[] coords = getMinAndMaxCoord();
        // Number of grid rows, e.g. coords [5,15] with step 5 give 3.
        float row = (coords[1] - coords[0]) / coordGap + 1;
        float y = rowHeight;
        axisPaint.setTextSize(dpToPx(getContext(), 14));
        String text = "" + ((int) coords[1]);
        axisPaint.getTextBounds(text, 0, text.length(), textBounds);
        yLabelWidth = textBounds.width();

        float item = coords[1];
        // Walks from the top value down in coordGap steps, one row per rowHeight.
        for (int index = 0; item >= coords[0]; index++, item -= coordGap) {
            text = "" + ((int) item);
            y = rowHeight * (index + 1);
            if (index == 0) {
                yBounds[1] = y;
            } else if (index == row - 1) {
                yBounds[0] = y;
            }
            axisPaint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, padding, y, axisPaint);
            // Lifts the line by half the text height so it passes through the label's middle.
            drawGridLine(canvas, y - textBounds.height() / 2);
        }

    }

    private void drawGridLine(Canvas canvas, float y) {
        curvePath.reset();
        curvePath.moveTo(0, y);
        // Breaks the line lineGap px on each side of the label drawn at x = padding.
        curvePath.lineTo(padding - lineGap, y);
        curvePath.moveTo(padding + yLabelWidth + lineGap, y);
        curvePath.lineTo(width, y);

        dashPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 5 px on and 10 px off.
        PathEffect pathEffect = new DashPathEffect(new float[]{5, 10}, 1);
        dashPaint.setPathEffect(pathEffect);
        canvas.drawPath(curvePath, dashPaint);
    }

    private float[] getMinAndMaxCoord() {
        float[] bounds = findMinMax(values);
        float[] coords = new float[]{0, 0};
        // Snaps the minimum down to a multiple of coordGap through integer division, e.g. 5.5
        // gives round(5.0) = 5, then 5/5*5 = 5.
        coords[0] = Math.round(bounds[0] - 0.5f) / coordGap * coordGap;
        // Example: max 12.5 gives roundHalfUp(17.0) = 17, (int)(17/5) = 3, times 5 = 15.
        coords[1] = (int) (roundHalfUp(bounds[1] + coordGap - 0.5f)
                / coordGap) * coordGap;
        float gap = (coords[1] - coords[0]) / coordGap + 1;
        // Ensures at least three rows, e.g. all values 6 yield [5,10], two rows, so the top
        // becomes 15.
        if (gap == 2) {
            coords[1] += coordGap;
        } else if (gap == 1) {
            coords[1] += coordGap << 1;
        }
        return coords;
    }

    private float roundHalfUp(float number) {
        float mod = number % 1;
        int half = 0;
        int high = (int) (number - mod);
        // Splits into integer part and fraction; only a fraction above 0.5 rounds up, so 10.5
        // gives 10.
        if (Float.compare(mod, 0.5f) > 0) {
            return high + 1;
        } else if (Float.compare(mod, 0.5f) <= 0) {
            return high;
        } else {
            return half;
        }
    }

    private float[] findMinMax(float[] arr) {
        // Reads arr[0] first, so the array must be non-empty.
        float min = arr[0], max = min;
        float[] minMax = new float[]{min, max};
        for (int i = 0; i < arr.length; ++i) {
            if (Float.compare(arr[i], max) > 0) {
                max = arr[i];
            }
            if (Float.compare(arr[i], min) < 0) {
                min = arr[i];
            }
        }
        minMax[0] = min;
        minMax[1] = max;
        return minMax;
    }


    /**
     * Seven sample entries, one per slot of the default gridCount.
     */
    private List<StatusValue> getExampleLineCharts() {
        List<StatusValue> chartData = new ArrayList<>();

        chartData.add(new StatusValue(5.5f, "正常"));
        chartData.add(new StatusValue(10f, "偏高"));
        chartData.add(new StatusValue(7.5f, "正常"));
        chartData.add(new StatusValue(12.5f, "偏高"));
        chartData.add(new StatusValue(8.5f, "偏高"));
        chartData.add(new StatusValue(7f, "正常"));
        chartData.add(new StatusValue(6.3f, "正常"));

        return chartData;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to nearest, e.g. 7 dp at density
        // 1.5 gives 11 px.
        return (int) (dp * scale + 0.5f);
    }
}
