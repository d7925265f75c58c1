package com.briretec.client.livebase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.client.livebase.LiveResIds;

import java.util.List;

/**
 * 渐变的多行文本
 */
public class GradientSingleLineTextView extends LinearLayout {

    private Paint paint;
    /**
     * Kept as given; null leaves no rows.
     */
    private List<String> texts;

    private int viewWidth;
    private int viewHeight;

    private int[] gradientColors = new int[]{0x19FFFFFF, 0xB2FFFFFF};
    /**
     * Above the middle the first color applies through clamping, so alpha 0x19 removes about 10%
     * of the child. The removal grows to alpha 0xB2, about 70%, at the bottom.
     */
    private float[] gradientPositions = new float[]{0.5F, 1.0F};


    public GradientSingleLineTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public GradientSingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public GradientSingleLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.setOrientation(VERTICAL);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void setText(List<String> texts) {
        this.texts = texts;
        // Old rows are removed before the null check, so passing null leaves the view empty.
        this.removeAllViews();
        if (texts == null) {
            return;
        }

        for (String text : texts) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setTextColor(getResources().getColor(LiveResIds.color.ah_color_white_70));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // Each row is one line, cut with an ellipsis at the end when it is too wide.
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            this.addView(textView);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {

        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        boolean more = super.drawChild(canvas, child, drawingTime);

        // The gradient is rebuilt on every child draw from the current viewHeight, so it follows
        // size changes. It spans the whole view rather than the child, so each row's fade depends
        // on its position.
        paint.setShader(new LinearGradient(0, 0, 0, viewHeight, gradientColors, gradientPositions, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, viewWidth, getHeight(), paint);

        canvas.restoreToCount(saveCount);
        return more;
    }
}
