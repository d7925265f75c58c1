/*
 * Draws an animated pie chart in a custom View from a list of PieItem, each slice sweeping its
 * percent of 360 degrees clockwise from the 3 o'clock position. The constructor reads styled
 * attributes and the view background color, then builds the paints. Once a non-empty list is set,
 * onDraw fixes the layout fields and calls drawPie. drawPie positions the pie, paints the base and
 * slices, and covers the part not yet revealed. It then advances currentAngle and invalidates
 * itself each frame until the sweep passes 360, when percent callouts are drawn; the legend
 * appears only when showTitle is set.
 */
package com.taobao.alijk.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.taobao.alijk.res.R;
import com.taobao.diandian.util.SafeLog;

import java.math.BigDecimal;
import java.util.List;

public class JKPieChart extends View {
    // drawing fields
    private Context context;
    /**
     * Null until setChartItemsListAndMaxValue receives a non-empty list; onDraw draws nothing
     * while it is null or empty.
     */
    private List<PieItem> items;
    private Paint shadowPaint, backgroundPaint, textPaint;
    private int shadowColor;
    private int backgroundColor;
    /**
     * Used as the side of the square pieBounds, so it acts as the pie's diameter in pixels; onDraw
     * assigns it only for the landscape title layout.
     */
    private float radius;
    private int height, width;
    private int labelWidth;

    // animation
    private float sweepStep = 6.0f;
    /**
     * Degrees of the pie revealed so far. drawPie adds sweepStep each frame and resets it to 0
     * after passing 360, so with a step of 6 the reveal takes 61 frames (6 * 61 = 366).
     */
    private float currentAngle = 0;
    /**
     * Replaced by 10dp in pixels in init; the 30 applies only before that.
     */
    private float margin = 30;
    /**
     * Share of the width given to the legend in title mode, with the rest going to the pie: a
     * width of 1000 gives labelWidth 600 and radius 400.
     */
    private float ratio = 0.6f;
    private int duration = 750;
    private boolean isRound;
    private boolean showTitle;
    private int hintTitleColor;
    private float hintTitleSize;

    // Layout
    private int landscape;
    /**
     * Rebuilt on every drawPie call; drawSideLabel reads this field rather than a parameter.
     */
    RectF pieBounds;
    /**
     * Box of the latest side label. The first drawSideLabel call creates it, and each later call
     * moves it down one label height plus margin.
     */
    RectF labelBounds;

    public JKPieChart(Context context) {
        this(context, null);
    }

    public JKPieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        // Title color and size must be read before init, because initPaints copies them into
        // textPaint; the size defaults to 18 pixels.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.JKPieChart, 0, 0);
        try {
            boolean isRound = a.getBoolean(R.styleable.JKPieChart_isRound, false);
            boolean showTitle = a.getBoolean(R.styleable.JKPieChart_showTitle, false);
          hintTitleColor = a.getColor(R.styleable.JKPieChart_hintTitleColor, Color.BLACK);
          hintTitleSize = a.getDimensionPixelSize(
              R.styleable.JKPieChart_hintTitleSize, 18);

          // White stays the background color if the platform background attribute below cannot be
          // read as an int.
          int backgroundColor = Color.parseColor("#FFFFFF");


        // Reassigns a to a second TypedArray holding only the platform background attribute; the
        // finally block recycles this one.
        a = context.obtainStyledAttributes(attrs, new int[]{
            android.R.attr.background//系统属性：背景色
        });
            try {
                backgroundColor = a.getInt(a.getIndex(0), backgroundColor);
            } catch (Exception e) {
                Log.d("JKPieChart", "read backgroundColor error");
                e.printStackTrace();
            }


            // Items start null, so the view stays blank until data is set.
            this.init(context, null, 100, isRound, showTitle,
                Color.parseColor("#DDDDDD"), backgroundColor);
        } finally {
          a.recycle();
        }
    }

    private void init(Context context, List<PieItem> items, int maxValue, boolean isRound, boolean showTitle, int shadowColor, int backgroundColor) {
        this.context = context;
        this.items = items;
        this.isRound = isRound;
        this.shadowColor = shadowColor;
        this.backgroundColor = backgroundColor;
        this.showTitle = showTitle;
        this.margin = dpToPx(this.context, 10);
        initPaints();
    }

    private void initPaints() {
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(shadowColor);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(hintTitleColor); // default color
        textPaint.setTextSize(hintTitleSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Grows the offered height by 40dp and caps it with AT_MOST: a 300px offer at density 2
        // becomes at most 380px.
        final int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int computeHeightSpec = specSize+dpToPx(context, 40);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(computeHeightSpec, MeasureSpec.AT_MOST);

        setMeasuredDimension(resolveWidth(widthMeasureSpec), heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("PieChart", "onMeasure:");
    }

    private int resolveWidth(int specWidth) {
        final int specMode = MeasureSpec.getMode(specWidth);
        final int specSize = MeasureSpec.getSize(specWidth);
        // Getting a screen width. Under the hood it will use Point to get current screen size
        // so it will use orientation as well
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        final Display screen = wm.getDefaultDisplay();
        final Point size = new Point();
        screen.getSize(size);
        int defaultWidth = size.x;
        int result;
        // With EXACTLY the parent's size wins, with AT_MOST the smaller of screen and parent is
        // used (screen 1080, parent 800 gives 800), and otherwise the screen width is used.
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(defaultWidth, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                // no constraint given: use the screen width
                result = defaultWidth;
                break;
        }
        // onSizeChanged later replaces this with the final laid-out width.
        this.width = result;
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        SafeLog.debug("JKPieChart", "onSizeChanged");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.items == null || this.items.size() == 0) {
            return;
        }
        SafeLog.debug("JKPieChart", "onDraw");

        canvas.save();
        // Shifts every later x coordinate, including those of the legend and callouts, right by
        // one margin.
        canvas.translate(margin, 0);
        // Landscape layout is chosen only with a title and a width at least equal to the height.
        if (width >= height && showTitle) {
            landscape = 1;
            radius = width * (1 - this.ratio);
        }
        if (showTitle) {
            // Marks where the legend column starts.
            this.labelWidth = (int) (width * this.ratio);
        }

        drawPie(canvas);
        canvas.restore();
    }

    public void setChartItemsListAndMaxValue(List<PieItem> items, int maxValue) {
        SafeLog.debug("JKPieChart", "set data!");
        // A null or empty list is ignored: the previous items stay and no redraw is requested.
        if (items == null || items.size() == 0) return;
        this.items = items;
        // If the last animation finished, currentAngle is 0 again, so the reveal replays for the
        // new data.
        invalidate();
    }

    public void setShadowBackgroundColor(int color) {
        this.shadowColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    private void drawPie(Canvas canvas) {
        SafeLog.debug("JKPieChart", "DRAW PIE CHART START");
        final RectF pieBounds = new RectF();
        this.pieBounds = pieBounds;
        if (showTitle) {
            float x, y;
            // Portrait title layout: x is half of the legend share minus the height, plus three
            // margins, and the pie sits at the top.
            if (landscape == 0) {
                x = width * this.ratio - height;
                x = x / 2.0f;
                x += margin * 3;
                y = 0;
            } else {
                // Landscape: the pie sits four margins from the left and is vertically centered,
                // so a height of 600 and a radius of 400 give y = 100.
                x = margin * 4;

                y = height - radius;
                y /= 2.0f;
            }
            pieBounds.set(x, y, x + radius, y + radius);
        } else {
            // Without a title the pie is centered in the width, then shifted three margins right.
            float x = width - radius;
            x /= 2.0f;
            x += margin * 3;
            float y = 0;
            pieBounds.set(x, y, x + radius, y + radius);
        }

        // first draw the BASE (just a big circle to overwrite the shadow under next slice)
        this.drawBase(canvas, shadowPaint, backgroundPaint, pieBounds);

        // Always non-null when reached from onDraw, which returns early otherwise.
        if (this.items == null) {
            // do not need draw any slices, just the base
        } else {
            // draw slices
            this.drawSlices(canvas, pieBounds, textPaint);
            // cover the part of the pie not yet revealed by the animation
            Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            whitePaint.setColor(backgroundColor);
            Path arcPath = new Path();
            arcPath.moveTo(pieBounds.centerX(), pieBounds.centerY());

            // Covers the arc from currentAngle to 360 with the background color. At 90, slices
            // show from 3 o'clock clockwise to 6 o'clock; at 0, the whole pie is hidden.
            arcPath.addArc(pieBounds, currentAngle, 360 - currentAngle);
            arcPath.lineTo(pieBounds.centerX(), pieBounds.centerY());

            canvas.drawPath(arcPath, whitePaint);

            // The step comes after masking, so the first frame shows no slices.
            this.currentAngle += this.sweepStep;

            this.drawShadow(canvas, shadowPaint, backgroundPaint);

            if (showTitle) {
                this.drawLegend(canvas, pieBounds);
            }
            // animation finished?
            if (this.currentAngle > 360) {
                // Callouts appear only on this final frame; any later redraw replays the animation
                // from 0, and they are absent until it ends again.
                this.currentAngle = 0;
                // draw percents
                this.drawCallouts(canvas, pieBounds, textPaint);
                SafeLog.debug("JKPieChart", "DRAW PIE CHART END");
            } else {
                // requesting that drawPie is called again
                invalidate();
            }
        }
    }

    private void drawLegend(Canvas canvas, RectF pieBounds) {
        // drawSlices reset textPaint, clearing its color and size, so both are applied again here.
        this.textPaint.setColor(this.hintTitleColor);
        textPaint.setTextSize(this.hintTitleSize);

        // Legend rows start one margin right of labelWidth and end one margin before the right
        // edge.
        float x = labelWidth + margin, y;

        RectF bounds = new RectF();
        bounds.set(x, pieBounds.top, width - margin, pieBounds.bottom);
        for (int i = 0, size = this.items.size(); i < size; ++i) {
            PieItem pie = this.items.get(i);

            String name = pie.label;
            int color = pie.color;

            Rect textBounds = new Rect();
            textPaint.getTextBounds(name, 0, name.length(), textBounds);

            // Swatch side: twice 5dp, so 20px at density 2.
            float base = dpToPx(this.context, 5) << 1;

            int yBase = i + 1;
            // The legend height is split into equal rows, and y is the bottom of row i: a height
            // of 300 with 5 items gives rows of 60 and y values 60, 120 and so on.
            y = bounds.top + (bounds.height() / size) * yBase;

            this.textPaint.setColor(color);
            // The swatch is centered vertically in its row: a row of 60, base 20 and y 60 give top
            // 20 and bottom 40.
            canvas.drawRect(x + 2 * margin, y - base - (bounds.height() / size - base) / 2.0f, x + 2 * margin + base, y - (bounds.height() / size - base) / 2.0f, textPaint);

            this.textPaint.setColor(Color.parseColor("#999999"));
            canvas.drawText(name, x + 3 * margin + base, y - textBounds.height() - (bounds.height() / size - textBounds.height()) / 2.0f + base, textPaint);
        }

    }

    /**
     * Acts only when isRound: it sizes a smaller square for the current layout and fills a circle
     * at its center with backgroundPaint.
     */
    private void drawShadow(Canvas canvas, Paint shadowPaint, Paint backgroundPaint) {
        if (this.isRound) {
            final RectF pieBounds = new RectF();
            float radius;
            float x, y;
            if (showTitle) {
                if (landscape == 0) {
                    radius = this.radius / 2.0f;
                    x = width * this.ratio - height;
                    x = x / 2.0f;
                    x += margin * 3;
                    y = 0;
                } else {
                    radius = this.radius / 4.0f;
                    x = margin * 4;
                    y = (height - radius);
                    y /= 2.0f;
                }

                pieBounds.set(x, y, x + radius, y + radius);
            } else {
                radius = this.radius / 4.0f;
                x = width - this.radius;
                x /= 2.0f;
                x += margin * 3;
                y = 0;
                pieBounds.set(x, y, x + radius, y + radius);
            }

            canvas.drawCircle(pieBounds.centerX(), pieBounds.centerY(), ratio, backgroundPaint);
        }
    }

    /**
     * A full circle in the background color lies under the slices, so percents totalling under 100
     * leave that color showing in the gap.
     */
    private void drawBase(Canvas canvas, Paint shadowPaint, Paint backgroundPaint, RectF bounds) {
        canvas.drawArc(bounds, 0, 360, true, backgroundPaint);
    }

    private void drawCallouts(Canvas canvas, RectF bounds, Paint paint) {
        Paint p = paint;
        // Clears the color left by drawSlices before drawing leader lines and text.
        p.reset();
        p.setAntiAlias(true);
        float angle = 0f;
        float lastLabelAngle = 0;
        float lastLabelEndAngle = 0;

        int count = 0;
        for (int i = 0; i < items.size(); i++) {

            PieItem pi = items.get(i);
            // Skips non-positive percents exactly as drawSlices does, so label angles match the
            // slices.
            if (pi.percent > 0) {
                // Percent to degrees: 25 gives 90.
                float sweep = (float) pi.percent / 100 * 360f;

                // Once an in-place label's running angle reaches 315, every remaining item goes to
                // a side label stacked from the pie's top.
                if (lastLabelEndAngle >= 315) {
                    drawSideLabel(canvas, pi, angle, pieBounds.top);
                    lastLabelAngle = angle + sweep / 2;
                    angle += sweep;
                    continue;
                }
                // Adds this sweep to the labelAngle of the last in-place label, since only
                // in-place labels update lastLabelEndAngle. A first item of 10% gives 36, under
                // 45, so it gets a side label below mid-height.
                float labelAngle = lastLabelEndAngle + sweep;
                if (labelAngle < 45) {
                    drawSideLabel(canvas, pi, angle, pieBounds.top + pieBounds.height() / 2 + margin);
                    lastLabelAngle = angle + sweep / 2;
                    angle += sweep;
                    continue;
                }

                float labelCenterX = bounds.centerX();
                float labelCenterY = bounds.centerY();

                float labelAngleCenter = angle + sweep / 2;
                float radius = bounds.height() * 0.5f;
                // The leader starts at 70% of the radius along the slice's middle angle.
                float labelSmallRadius = radius * 0.7f;
                float radians = (float) (labelAngleCenter / 180f * Math.PI);
                float labelStartX = labelCenterX + (float) Math.cos(radians) * (labelSmallRadius);
                float labelStartY = labelCenterY + (float) Math.sin(radians) * (labelSmallRadius);

                // Folds the angle to 0..90 from the horizontal axis; labels nearer top or bottom
                // get longer leaders, so 135 folds to 45 and gives 1.1.
                float degreesFromVertical = normalizeAngle(labelAngleCenter);

                float radiusCoefficient = 1f;
                if (degreesFromVertical > 60) {
                    radiusCoefficient = 1.2f;
                } else if (degreesFromVertical > 30) {
                    radiusCoefficient = 1.1f;
                }

                // push close labels further out so they do not overlap
                float labelAngleCenterDiff = labelAngleCenter - lastLabelAngle;
                // Each consecutive label within 30 degrees of the previous one goes further out,
                // by 0.2 and then 0.4, until a wider gap resets the count.
                if (labelAngleCenterDiff < 30) {
                    count++;
                    radiusCoefficient += count * 0.2f;
                } else {
                    count = 0;
                }

                float labelLargeRadius = radius * radiusCoefficient;
                float labelEndX = labelCenterX + (float) Math.cos(radians) * (labelLargeRadius);
                float labelEndY = labelCenterY + (float) Math.sin(radians) * (labelLargeRadius);

                paint.setColor(Color.parseColor("#999999"));
                paint.setStrokeWidth(2f);

                canvas.drawLine(labelStartX, labelStartY, labelEndX, labelEndY, p);

                int textSize = dpToPx(this.context, 14);
                paint.setTextSize(textSize);
                paint.setAntiAlias(true);
                paint.setDither(true);
                // dpToPx of 0 is 0, so this local value, which shadows the field, adds no gap
                // between line and text.
                float margin = dpToPx(this.context, 0);

                String text = String.valueOf(pi.percent);
                text = formatPercent(text) + "%";


                float labelWidth = paint.measureText(text);

                float rectOffset = Math.abs(labelWidth - labelWidth)/2;
                // On the right half the text starts at the elbow; on the left half it ends there.
                float labelTextX = labelStartX > labelCenterX ? labelEndX + rectOffset + margin : labelEndX - (labelWidth + margin - rectOffset);

                // The baseline is one text size below the elbow, so the text hangs under the
                // horizontal leader.
                float labelTextY = labelEndY + paint.getTextSize();

                canvas.drawText(text, labelTextX, labelTextY, paint);

                float labelLineEndX = labelStartX > labelCenterX ? labelEndX + (labelWidth + margin*2) : labelEndX - (labelWidth + margin*2);

                paint.setColor(Color.parseColor("#999999"));
                paint.setStrokeWidth(2f);

                canvas.drawLine(labelEndX, labelEndY, labelLineEndX, labelEndY, p);

                // These values feed the spacing and side-label checks for the next item.
                lastLabelAngle = labelAngleCenter;
                angle += sweep;
                lastLabelEndAngle = labelAngle;
            }
        }
    }

    /**
     * top2 is used only for the first side label; later ones are placed below the previous
     * labelBounds.
     */
    private void drawSideLabel(Canvas canvas, PieItem currentItem, float angle, float top2) {
        Paint paint = new Paint();

        int textSize = dpToPx(this.context, 14);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setColor(Color.parseColor("#999999"));

        double value = currentItem.percent;
        float sweep = (float) value / 100 * 360f;

        // Side labels line up one margin right of the pie.
        float labelEndX = pieBounds.right + margin;

        String text = String.valueOf(currentItem.percent);
        text = formatPercent(text) + "%";

        // side labels are stacked below each other
        if (this.labelBounds != null) {
            this.labelBounds.offset(0, this.labelBounds.height() + margin);
        } else {
            Rect textBounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), textBounds);
            this.labelBounds = new RectF(labelEndX, top2, labelEndX + textBounds.width(), top2 + textBounds.height());
        }
        // The text baseline is the box's bottom edge.
        canvas.drawText(text, this.labelBounds.left, this.labelBounds.bottom, paint);

        float labelCenterX = this.pieBounds.centerX();
        float labelCenterY = this.pieBounds.centerY();

        float labelAngleCenter = angle + sweep / 2;
        float radius = this.pieBounds.height() * 0.5f;
        float labelSmallRadius = radius * 0.7f;
        float radians = (float) (labelAngleCenter / 180f * Math.PI);
        float labelStartX = labelCenterX + (float) Math.cos(radians) * (labelSmallRadius);
        float labelStartY = labelCenterY + (float) Math.sin(radians) * (labelSmallRadius);

        paint.setStrokeWidth(2f);

        // The leader runs from inside the slice to 2dp above the label, then underlines it across
        // the label's width.
        float labelLineEnd = this.labelBounds.top - dpToPx(getContext(), 2);
        canvas.drawLine(labelStartX, labelStartY, this.labelBounds.left, labelLineEnd, paint);
        canvas.drawLine(this.labelBounds.left, labelLineEnd, this.labelBounds.right, labelLineEnd, paint);
    }

    /**
     * Slices follow one another clockwise from angle 0, each drawn as a wedge to the center.
     */
    private void drawSlices(Canvas canvas, RectF bounds, Paint paint) {
        Paint p = paint;
        p.reset();
        p.setAntiAlias(true);
        float angle = 0f;
        for (int i = 0; i < items.size(); i++) {
            PieItem pi = items.get(i);

            if (pi.percent > 0) {
                int color = pi.color;
                float sweep = (float) pi.percent / 100 * 360f;

                p.setColor(color);
                canvas.drawArc(bounds, angle, sweep, true, p);
                angle += sweep;
            }
        }
    }

    /**
     * Rounds half up to one decimal: 33.333 gives "33.3", 12.25 gives "12.3", and 50 gives "50.0".
     */
    private String formatPercent(String text) {
        BigDecimal bdl = new BigDecimal(text);
        bdl = bdl.setScale(1, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bdl.floatValue());
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 1.5 is 7.5 and
     * becomes 8.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Folds an angle into 0..90 by its quadrant: 135 gives 45, 200 gives 20, and 300 gives 60.
     */
    private float normalizeAngle(float angle) {
        int quorter = (int) (angle % 360f / 90);
        float degree = angle;
        switch (quorter) {
            case 0:
                degree = angle;
                break;
            case 1:
                degree = 180 - angle;
                break;
            case 2:
                degree = angle - 180;
                break;
            case 3:
                degree = 360 - angle;
                break;
            default:
                degree = angle;
                break;
        }
        return degree;
    }
}
