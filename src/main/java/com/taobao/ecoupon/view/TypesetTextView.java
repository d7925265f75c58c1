/*
 * Draws its text itself as hand-wrapped lines instead of using TextView's own layout. init copies
 * the text size, color and left and right padding into a Paint at construction. On the first
 * onDraw, calculateText splits the text into lines that fit the measured width and caches them in
 * lineTexts. Each line is then drawn one line height below the previous one.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

public class TypesetTextView extends TextView {
    public static transient IpChange $ipChange;


    private float paddingLeft;
    private float paddingRight;
    private float textSize;
    private int textColor;
    private String text;
    private float topOffset;
    private Paint paint1 = new Paint();
    private ArrayList<String> lineTexts;
    private float textShowWidth = 0;
    private int lineHeight = 0;

    public TypesetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TypesetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if ($ipChange == null) {
            text = getText().toString();
            textSize = getTextSize();
            textColor = getTextColors().getDefaultColor();
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paint1.setTextSize(textSize);
            paint1.setColor(textColor);
            paint1.setAntiAlias(true);
            // Shifts every baseline up by 2dp; at density 3 that is 6 pixels.
            topOffset = -2* getResources().getDisplayMetrics().density;
            return;
        }
        $ipChange.ipc$dispatch("init.()V", new Object[]{this});
    }

    private void calculateText() {
        if ($ipChange == null) {
            float drawedWidth = 0;
            // Computed only once, so later size or padding changes are not picked up.
            if (textShowWidth == 0) {
                textShowWidth = getMeasuredWidth() - paddingLeft - paddingRight;
            }
            text = getText().toString();
            lineTexts = new ArrayList<String>();
            char[] textCharArray = text.toCharArray();
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < textCharArray.length; i++) {
                float charWidth = paint1.measureText(textCharArray, i, 1);
                // A newline closes the current line even when it is empty, so blank lines are
                // kept.
                if (textCharArray[i] == '\n') {
                    drawedWidth = 0;
                    lineTexts.add(sb.toString());
                    sb = new StringBuffer();
                } else {
                    sb.append(textCharArray[i]);
                    // The character is appended before this check, so the one that overruns ends
                    // its line. With 100 px of room and 30 px characters, the fourth character
                    // leaves 10 < 30, and a line of four is emitted.
                    if (textShowWidth - drawedWidth < charWidth) {
                        drawedWidth = 0;
                        lineTexts.add(sb.toString());
                        sb = new StringBuffer();
                    }
                    drawedWidth += charWidth;
                }
            }

            if (sb.length() > 0) {
                lineTexts.add(sb.toString());
            }
            return;
        }
        $ipChange.ipc$dispatch("calculateText.()V", new Object[]{this});
    }

    @Override
    public void onDraw(Canvas canvas) {
        if ($ipChange == null) {
            // Lines are split only while lineTexts is null, which in this class means only on the
            // first draw.
            if (lineTexts == null) {
                calculateText();
            }
            if (lineHeight == 0) {
                lineHeight = Math.round(paint1.getFontMetricsInt(null));
            }
            // super.onDraw is not called, so only these lines appear. With 40 px lines at density
            // 3, the baselines fall at 34, 74 and 114.
            for (int i = 0; i < lineTexts.size(); i++) {
                canvas.drawText(lineTexts.get(i), paddingLeft, lineHeight * (i + 1) + topOffset, paint1); //此处baseline是指该行文字底部，用每行文字高度（即行高）作为baseline值可保证后面的行不会被前面行遮挡导致整体文字被切除部分显示
            }
            return;
        }
        $ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
    }

}
