/*
 * Draws a dashed underline beneath a character range of the text and follows that range across
 * wrapped lines. setDashLine stores the text and range and posts DashLineRunnable to the view's
 * queue. updateLayoutMetrics reads the width left after padding, computeLineRanges splits the
 * plain text into lines by measuring it against that width, and applyBackgroundSpans attaches one
 * DashSpan to each line the range covers. Each span draws its part of the underline as that line's
 * background.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.LineBackgroundSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.briretec.client.uitils.DensityUtils;
import com.taobao.mobile.dipei.util.AppConstants;

import java.util.Map;
import java.util.TreeMap;

public class DashLineText extends TextView {


    private Paint paint;
    private SpannableString text;
    private String plainText;
    private int paddingRight;
    private int paddingLeft;
    /**
     * availableWidth starts from this value until updateLayoutMetrics replaces it with the view's
     * real inner width.
     */
    private int defaultWidth = AppConstants.tabIndex;
    private int availableWidth = defaultWidth;
    /**
     * Dash metrics are dp converted to pixels: a 1dp stroke, 1dp dashes with 4dp gaps, drawn 6dp
     * below the baseline.
     */
    private int strokeWidth = DensityUtils.dip2px(getContext(), 1f);
    private int lineOffset = DensityUtils.dip2px(getContext(), 6f);
    private int dashLength = DensityUtils.dip2px(getContext(), 1f);
    private int dashGap = DensityUtils.dip2px(getContext(), 4f);
    private int dashColor = 0xFF00B4A4;
    int dashStart, dashEnd;
    /**
     * Keyed by line index; TreeMap iterates in line order, which applyBackgroundSpans needs in
     * order to walk the lines top to bottom.
     */
    private Map<Integer, LineRange> lineRanges = new TreeMap<Integer, LineRange>();

    public DashLineText(Context context) {
        super(context);
    }

    public DashLineText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DashLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored unless the text is non-empty, start is non-negative and end is within the text
     * length.
     */
    public void setDashLine(String name, int start, int end) {
        if (!TextUtils.isEmpty(name) && start >= 0 && end <= name.length()) {
            this.text = new SpannableString(name);
            this.plainText = name;
            this.dashStart = start;
            this.dashEnd = end;
            relayout();
        }
    }

    /**
     * Same checks as the String version, but plainText is assigned before the checks, so it is
     * updated even when they fail.
     */
    public void setDashLine(SpannableString spanableTxt, int start, int end) {
        if (spanableTxt == null) {
            return;
        }
        this.plainText = spanableTxt.toString();
        if (!TextUtils.isEmpty(this.plainText) && start >= 0 && end <= this.plainText.length()) {
            this.text = spanableTxt;
            this.dashStart = start;
            this.dashEnd = end;
            relayout();
        }

    }

    private void relayout() {
        // Posting runs the work later on the UI thread's queue rather than inside the caller.
        this.post(new DashLineRunnable(this));

    }


    final void updateLayoutMetrics() {
        this.paddingRight = this.getPaddingRight();
        this.paddingLeft = this.getPaddingLeft();
        paint = this.getPaint();
        // The per-line width that measureLineEnd compares measured text against.
        availableWidth = getWidth() - paddingLeft - paddingRight;
    }


    final void applyBackgroundSpans(int dashStart, int dashEnd) {
        for (Map.Entry<Integer, LineRange> entry : lineRanges.entrySet()) {
            LineRange range = entry.getValue();
            if (dashStart < range.start) {
                continue;
            }
            if (dashStart >= range.end) {
                continue;
            }
            int end = dashEnd > range.start && dashEnd <= range.end ? dashEnd : range.end;
            DashSpan span = new DashSpan(range.start, dashStart, end);
            text.setSpan(span, dashStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (range.end >= dashEnd) {
                break;
            }
            dashStart = range.end;
        }
        // Setting the text again makes the newly attached spans take effect.
        setText(text);
        Log.d("DashLineText", "init Map Completed");
    }

    public class LineRange {
        public int start;
        public int end;

        public LineRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Draws one line's piece of the underline. The x start is the width of the text from the line
     * start to the dash start, and the length is the width of the dashed characters. Both are
     * measured with the outer view's paint.
     */
    public class DashSpan implements LineBackgroundSpan {
        private Paint paint;
        private Path path;
        private int start;
        private int middle;
        private int end;

        public DashSpan(int startIndex, int dashStart, int dashEnd) {
            initPaint();
            this.start = startIndex;
            this.middle = dashStart;
            this.end = dashEnd;
        }

        private void initPaint() {
            this.paint = new Paint();
            paint.setColor(dashColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap}, 0f));
            paint.setStrokeWidth(strokeWidth);
            path = new Path();
        }

        @Override
        public void drawBackground(Canvas canvas, Paint p, int left, int right, int top, int
            baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
            // Both widths are measured from this span's own indexes, not from the start and end
            // passed in by the framework.
            int spannedText = (int) DashLineText.this.paint.measureText(text, this.start, this.middle);
            int dashLen = (int) DashLineText.this.paint.measureText(text, this.middle, this.end);

            float y = baseline + lineOffset;
            path.moveTo(spannedText, y);
            path.lineTo(spannedText + dashLen, y);
            canvas.drawPath(path, this.paint);

        }
    }

    /**
     * Fills lineRanges by asking measureLineEnd where each line stops, beginning every line where
     * the previous one ended, until the end of the text is reached.
     */
    final void computeLineRanges() {
        TextPaint paint = getPaint();
        int mTextLength = plainText.length();
        int start = 0;
        int end = measureLineEnd(plainText, start, paint);
        lineRanges.put(0, new LineRange(start, end));
        int index = 1;
        while (end < mTextLength) {
            start = end;
            end = measureLineEnd(plainText, start, paint);
            lineRanges.put(index, new LineRange(start, end));
            index += 1;
        }

    }


    // Index at which the line beginning at start stops fitting into the available width
    private int measureLineEnd(String txtStr, int start, Paint paint) {
        // Checks at most 1000 end positions. It returns the text length once the end is reached,
        // or one less than the first end whose measured width exceeds availableWidth. Example:
        // width 100 and 12px per character; end 9 measures 108, so 8 is returned. If neither
        // happens within 1000 steps, start is returned.
        int result = start;
        int count = txtStr.length();
        for (int offset = 0; offset < 1000; offset++) {
            int end = start + offset;
            if (end == count) {
                result = count;
                break;
            }
            if ((int) paint.measureText(txtStr, start, end) > availableWidth) {
                result = end - 1;
                break;
            }
        }
        return result;
    }
}
