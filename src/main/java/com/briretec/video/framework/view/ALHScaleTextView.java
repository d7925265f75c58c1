/*
 * Draws multi-line text centred in the view and, when selected, a rectangle around it. Callers
 * wrap the text with wrapText, which splits it into lines at newlines and at the screen width
 * minus 40 dp. They then call measureText to get the block size, and onDraw lays the lines out
 * around the view's centre. lines is null until wrapText runs, so measureText, onDraw and
 * getMaxLineWidth depend on it being called first. Press state arrives through dispatchAction and
 * dims the view unless it is selected.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils2;

import java.util.Vector;

public class ALHScaleTextView extends View implements ActionReceiver {

    private Context context;
    private TextPaint textPaint;
    private String text;
    private int textColor;

    /**
     * Widest line found by splitLines, which only ever raises it; onDraw replaces it with
     * getMaxLineWidth when drawing the box.
     */
    private float maxLineWidth;
    private Vector<String> lines;

    private float scaleSize;

    private int textWidth;

    private int textHeight;

    private boolean pressed;
    /**
     * The box is drawn only while selected and unselectBox are both true.
     */
    private boolean selected;
    private boolean unselectBox;
    private Paint borderPaint;

    public ALHScaleTextView(Context context) {
        super(context);
        this.context = context;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DrawableUtils2.dipToPxInt(1));

        borderPaint.setFilterBitmap(true);
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Sets both flags so selecting shows the box; setUnSelectBox can then hide the box while the
     * view stays selected.
     */
    public void setSelect(boolean select) {
        this.selected = select;
        this.unselectBox = select;
    }

    public void setUnSelectBox(boolean b) {
        unselectBox = b;
    }

    private void setPressedState(boolean pressed) {
        this.pressed = pressed;
        // A selected view keeps its alpha while pressed.
        if (!selected) {
            if (this.pressed) {
                setAlpha(0.6f);
            } else {
                setAlpha(1f);
            }
        }
    }

    /**
     * Unlike setPressedState, this applies the pressed alpha even when the view is selected.
     */
    public void refreshState() {
        if (pressed) {
            setAlpha(0.6f);
        } else {
            setAlpha(1f);
        }
        setTextColor(textColor);
    }

    public void resetState() {
        setAlpha(1f);
        setTextColor(textColor);
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
    }

    public String getText() {
        return text;
    }

    /**
     * Height is (lines - 1) full line heights plus ascent-to-descent for the last line, e.g. top
     * -30, bottom 8, ascent -26, descent 7 and three lines give 2 * 38 + 33 = 109. A single line
     * takes its width from the text bounds, while several lines are taken to span the wrap width.
     * Both text and lines must be set.
     */
    public void measureText() {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        textHeight = (int) ((lines.size() - 1) * (-top + bottom) + (-fontMetrics.ascent + fontMetrics.descent));

        if (lines.size() <= 1) {
            textWidth = -rect.left + rect.right;
        } else {
            textWidth = context.getResources().getDisplayMetrics().widthPixels
                    - DrawableUtils2.dipToPxInt(40);
        }

    }

    public void setScaleSize(float size) {
        scaleSize = size;
    }

    public int getTextWidth() {
        return textWidth;
    }

    public int getTextHeight() {
        return textHeight;
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The origin moves to the centre; with centre alignment, every line is drawn at x 0.
        canvas.translate(getWidth()/2, getHeight()/2);
        Rect bounds = new Rect(0, 0, getWidth(), getHeight());
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        int lineCount = lines.size();
        float lineHeight = (-top + bottom);
        float totalTextHeight = (float)(lineCount - 1) * lineHeight + (-fontMetrics.ascent + fontMetrics.descent);
        // Baseline of the last line, chosen so the block is centred vertically; with the numbers
        // above, a total of 109 gives 46.5, and the three baselines are -29.5, 8.5 and 46.5.
        float textBottom = totalTextHeight / 2.0f - bottom;
        for (int i = 0; i < lineCount; ++i) {
            canvas.drawText(""+lines.get(i), 0, -((lineCount - i - 1) * lineHeight) + textBottom, textPaint);
        }
        if (selected && unselectBox) {
            maxLineWidth = getMaxLineWidth();
            if (maxLineWidth > 0) {
                // The box sits a quarter of the free space in from each edge, e.g. width 400 and a
                // widest line of 200 give h 50, so the box spans x -150 to 150.
                float v = (getHeight() - totalTextHeight) / 4;
                float h = (getWidth() - maxLineWidth) / 4;
                RectF rectF = new RectF(-getWidth() / 2 + h,
                        getHeight() / 2 - v,
                        getWidth() / 2 - h,
                        -getHeight() / 2 + v);
                canvas.drawRect(rectF, borderPaint);
            }
        }

    }
    /**
     * Adds each character's width, rounded up, to a running total. A newline ends the line and is
     * not kept. A character that pushes the total past maxWidth ends the line before it and is
     * retried on the next line through i -= 1. The last character flushes whatever is left. E.g.
     * maxWidth 100 and 30 px characters give lines of three. Empty text yields an empty list, and
     * a trailing newline adds no empty line.
     */
    public Vector<String> splitLines(TextPaint paint, String text, float maxWidth) {
        Vector<String> list = new Vector<String>();

        float lineHeight = getLineHeight(paint);

        final int len = text.length();

        int lineCount = 0;
        int startIndex = 0;
        int width = 0;
        // 切割最大组数
        int maxLines = Integer.MAX_VALUE;

        // 遍历，找到最后的文字位置
        for (int i = 0; i < len; ++i) {

            char c = text.charAt(i);
            float[] widths = new float[1];
            String str = String.valueOf(c);
            paint.getTextWidths(str, widths);

            if (c == '\n') {
                lineCount += 1;
                String line = text.substring(startIndex, i);
                float ww = measureTextWidth(line);
                if (ww > maxLineWidth) {
                    maxLineWidth = ww;
                }
                list.addElement(line);
                width = 0;
                startIndex = i + 1;
            } else {
                width += (int) Math.ceil(widths[0]);
                if (width > maxWidth) {
                    lineCount += 1;
                    String line = text.substring(startIndex, i);
                    float ww = measureTextWidth(line);
                    if (ww > maxLineWidth) {
                        maxLineWidth = ww;
                    }
                    list.addElement(line);
                    width = 0;
                    startIndex = i;
                    i -= 1;
                } else if (i == len - 1) {
                    lineCount += 1;

                    String line = text.substring(startIndex, len);
                    float ww = measureTextWidth(line);
                    if (ww > maxLineWidth) {
                        maxLineWidth = ww;
                    }
                    list.addElement(line);
                }

            }

            if (lineCount == maxLines) {
                break;
            }
        }

        return list;
    }

    /**
     * 计算行高
     */
    private float getLineHeight(TextPaint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.top;
    }

    @Override
    public boolean dispatchAction(int action, EventParams params, EventParams extras) {

        switch (action) {
            // Action 1045 carries a PRESSED boolean, and a missing value fails when unboxed; false
            // is returned for every action.
            case 1045: {
                boolean state = (boolean)params.get(EventKeys.PRESSED);
                setPressedState(state);
            }
            break;
        }

        return false;
    }

    /**
     * Width of the glyph bounds rather than the advance; null or empty text gives 0.
     */
    public float measureTextWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        float w = rect.width();
        return w;
    }

    public float getMaxLineWidth() {
        float maxWidth = 0;
        for (String s : lines) {
            float w = measureTextWidth(s);
            if (w > maxWidth) {
                maxWidth = w;
            }
        }
        return maxWidth;
    }

    /**
     * Replaces lines with a fresh split and returns them joined, each ending in exactly one
     * newline, e.g. lines ab and cd give ab, newline, cd, newline; empty text gives an empty
     * string. Lines from splitLines never contain a newline, so the check always appends one.
     */
    public String wrapText(String text) {
        if (lines != null) {
            lines.clear();
        }
        lines = splitLines(textPaint, text,
                context.getResources().getDisplayMetrics().widthPixels
                        - DrawableUtils2.dipToPxInt(40));
        if (lines.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : lines) {
            String tmpStr = s;
            if (!tmpStr.endsWith("\n")) {
                tmpStr += "\n";
            }
            sb.append(tmpStr);
        }
        return sb.toString();
    }
}
