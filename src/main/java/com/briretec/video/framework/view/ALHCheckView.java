/*
 * State lives in checked and checkedNum: setChecked clears the number, and setCheckedNum derives
 * checked from the number. Both setters invalidate so onDraw repaints the fill, number and ring.
 * The view takes a fixed size whatever its parent offers.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.briretec.video.framework.util.DrawableUtils2;

/**
 * Round check mark in the corner of an album item: an empty ring when unchecked, a filled circle
 * when checked, holding the selection number when one is set (numbers below 1 show no number).
 * A disabled view is drawn faded.
 */
public class ALHCheckView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A 22dp circle with 6dp of padding on each side, so the view measures 34dp square.
     */
    private final int size = DrawableUtils2.dipToPxInt(22);
    private final int padding = DrawableUtils2.dipToPxInt(6);
    private boolean checked;
    private int checkedNum;

    public ALHCheckView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DrawableUtils2.dipToPxInt(1.5f));
        ringPaint.setColor(Color.WHITE);
        fillPaint.setColor(0xFFFF6A00);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DrawableUtils2.dipToPxInt(13));
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Checking through this setter shows a filled circle with no number.
        this.checkedNum = 0;
        invalidate();
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
        // For example, 3 gives a checked view showing "3", while 0 or a negative number unchecks
        // it.
        this.checked = checkedNum > 0;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.4f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored.
        setMeasuredDimension(size + padding * 2, size + padding * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        if (checked) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
            if (checkedNum > 0) {
                // The baseline is moved down by half of ascent plus descent, so the digits sit
                // centred on cy.
                canvas.drawText(String.valueOf(checkedNum), cx,
                        cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
        // The ring is drawn last, over the fill. Its radius is reduced by half the stroke width so
        // the stroke stays inside the 22dp circle.
        canvas.drawCircle(cx, cy, radius - ringPaint.getStrokeWidth() / 2, ringPaint);
    }
}
