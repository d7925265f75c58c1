/*
 * A TextView that shows one string in which chosen ranges become clickable and colored, each range
 * described by a SpanConfig holding start, end, the ClickableSpan and a color.
 */
package com.taobao.mobile.dipei.login.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * @ClassName: BrireTecSegClickTextView
 * @Description: 一段文字部分可点击
 */
public class BrireTecSegClickTextView extends TextView {

    public BrireTecSegClickTextView(Context context) {
        super(context);
    }

    public BrireTecSegClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrireTecSegClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置分段点击文字
     *
     * @param text
     * @param spanConfigs 分段配置
     */
    public void setSegClickText(String text, List<SpanConfig> spanConfigs) {
        // A null or empty config list leaves the view's current text untouched, because setText is
        // never reached.
        if (spanConfigs != null && spanConfigs.size() > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(text);
            for (SpanConfig spanConfig : spanConfigs) {
                // Null entries are skipped; each other range gets its click span and a
                // ForegroundColorSpan over the same start and end, and an end past the text length
                // makes setSpan throw.
                if (spanConfig != null) {
                    ssb.setSpan(spanConfig.span, spanConfig.start, spanConfig.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(spanConfig.color), spanConfig.start, spanConfig.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // 响应点击事件的时候必须加上setMovementMethod方法
            this.setMovementMethod(LinkMovementMethod.getInstance());
            this.setText(ssb);
        }
    }

    /**
     * Holder for one clickable range; its private fields are read directly by setSegClickText,
     * which the nesting allows.
     */
    public static class SpanConfig {

        private int start;
        private int end;
        private ClickableSpan span;
        private int color;

        public SpanConfig(int start, int end, ClickableSpan span, int color) {
            this.start = start;
            this.end = end;
            this.span = span;
            this.color = color;
        }
    }
}
