// Stand-in for the card engine's text widget ("TextView" in a template; attributes text,
// textColor, textSize, maxLines, textStyle "bold", textGravity, lineBreakMode "end").
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class bh extends DXWidgetNode {
    protected CharSequence text;
    protected Integer textColor;
    protected int textSize;
    protected int maxLines;
    protected boolean bold;
    protected int textGravity = Gravity.NO_GRAVITY;
    protected boolean ellipsizeEnd;

    @Override
    public DXWidgetNode a(Object param) {
        return new bh();
    }

    @Override
    public void a(DXWidgetNode source, boolean deep) {
        super.a(source, deep);
        if (source instanceof bh) {
            bh other = (bh) source;
            text = other.text;
            textColor = other.textColor;
            textSize = other.textSize;
            maxLines = other.maxLines;
            bold = other.bold;
            textGravity = other.textGravity;
            ellipsizeEnd = other.ellipsizeEnd;
        }
    }

    @Override
    protected View a(Context context) {
        return new TextView(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
        if (view instanceof TextView) {
            a((TextView) view);
        }
    }

    /** Applies the text attributes to the view. */
    protected void a(TextView view) {
        view.setText(f());
        if (textColor != null) {
            view.setTextColor(textColor);
        }
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (maxLines > 0) {
            view.setMaxLines(maxLines);
        }
        if (ellipsizeEnd) {
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (textGravity != Gravity.NO_GRAVITY) {
            view.setGravity(textGravity);
        }
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /** The text to show ("" when none). */
    protected CharSequence f() {
        return text == null ? "" : text;
    }

    @Override
    protected boolean b(String name, Object value) {
        switch (name) {
            case "text":
                text = value == null ? null : String.valueOf(value);
                return true;
            case "textColor":
                textColor = color(value);
                return true;
            case "textSize":
                textSize = px(value);
                return true;
            case "maxLines":
                maxLines = (int) Double.parseDouble(String.valueOf(value));
                return true;
            case "textStyle":
                bold = "bold".equals(String.valueOf(value));
                return true;
            case "textGravity":
                textGravity = gravity(value);
                return true;
            case "lineBreakMode":
                ellipsizeEnd = "end".equals(String.valueOf(value));
                return true;
            default:
                return super.b(name, value);
        }
    }
}
