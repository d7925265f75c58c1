/*
 * Shows text that can be cut to a set number of lines, ending in a clickable expand label. Each
 * measure pass lays out the full originText to record expandedHeight. While collapsed, it then
 * re-measures under maxCollapsedLines; if the last line is ellipsized, it swaps in a shortened
 * copy ending in "..." plus expandText, with an ExpandSpan on the label. setOriginText supplies
 * the source, setExpanded flips the state and relayouts, and onTouchEvent routes taps on
 * ClickableSpans. Both heights are exposed through ExpandableHeightProvider.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView implements ExpandableLinearLayout.ExpandableHeightProvider {

    private boolean textChanged;
    private boolean collapsed = true;
    private int maxCollapsedLines;
    private int expandedHeight;
    private int collapsedHeight;

    private String expandText;
    @ColorInt
    private int expandTextColor;
    private ExpandSpan expandSpan;

    private CharSequence originText;
    private OnClickListener expandClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Without the attribute the limit is Integer.MAX_VALUE, so no line is ever cut and the
        // label never appears.
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, Integer.MAX_VALUE);
        expandText = typedArray.getString(R.styleable.ExpandableTextView_expandText);
        expandTextColor = typedArray.getColor(R.styleable.ExpandableTextView_expandTextColor, getResources().getColor(R.color.ah_color_base_primary));
        expandSpan = new ExpandSpan();

        typedArray.recycle();
    }

    /**
     * 分别测量展开和折叠情况下的高度。
     * 如果处于折叠状态，则使用setText方法设置带EXPAND文本SPAN的内容。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textChanged = false;

        // 取消行数限制，保证getLineCount()的计算不受ellipsize的影响。
        setMaxLines(Integer.MAX_VALUE);
        // Restores the full text, because a previous collapsed pass left the shortened spannable
        // displayed. originText itself is never modified.
        setText(originText);
        // 尝试测量出文本最大的情况
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 真实的高度
        this.expandedHeight = getRealTextViewHeight();

        // When expanded, the measured size stays the one from the full-text pass above. When
        // collapsed, the second super.onMeasure below decides it.
        if (collapsed) {
            setMaxLines(maxCollapsedLines);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (collapsed) {
                // 折叠状态下的高度
                collapsedHeight = getMeasuredHeight();

                Layout layout = getLayout();
                // A nonzero ellipsis count on the last visible line means text was hidden. Layouts
                // compute ellipsis counts only when the view has an ellipsize mode, so without one
                // no truncation happens.
                if (layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                    int lineCount = layout.getLineCount();
                    // Keeps the characters before the ellipsis. For example, if the last line's
                    // visible end is offset 120 with 5 ellipsized characters, originText[0, 115)
                    // is kept.
                    CharSequence collapseText = originText.subSequence(
                            0,
                            layout.getLineVisibleEnd(lineCount - 1) - layout.getEllipsisCount(lineCount - 1)
                    );

                    // lineWidth is the width of the whole kept text, and the loop drops trailing
                    // characters until kept text plus expandText is narrower than it. With
                    // lineWidth 600, a 40-wide label and 15-wide characters, the loop goes 640,
                    // 625, 610, 595, so three characters go. The "..." is not measured.
                    float lineWidth = measureTextWidth(getPaint(), collapseText.toString());
                    float spanWidth = measureTextWidth(getPaint(), collapseText.toString() + expandText);
                    while (spanWidth >= lineWidth) {
                        collapseText = collapseText.subSequence(0, collapseText.length() - 1);
                        spanWidth = measureTextWidth(getPaint(), collapseText.toString() + expandText);
                    }

                    CharSequence newText = collapseText + "..." + expandText;

                    SpannableString newSpannable = new SpannableString(newText);
                    // Spans are copied only from a SpannableString source. Each CharacterStyle
                    // overlapping the kept prefix is clipped to end inside it, so none reach the
                    // "..." or the label.
                    if (originText instanceof SpannableString) {
                        Object[] spans = ((SpannableString) originText).getSpans(0, collapseText.length(), CharacterStyle.class);

                        for (Object span : spans) {
                            int spanStart = ((SpannableString) originText).getSpanStart(span);
                            int spanEnd = ((SpannableString) originText).getSpanEnd(span);
                            if (spanEnd > collapseText.length()) {
                                spanEnd = collapseText.length();
                            }
                            newSpannable.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // The ExpandSpan covers exactly the trailing expandText characters, so only
                    // the label takes taps and expandTextColor.
                    newSpannable.setSpan(expandSpan, newText.length() - expandText.length(), newText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    setText(newSpannable);
                    collapsed = true;
                }
            } else {
                collapsed = false;
                setText(originText);
            }
        }
    }

    /**
     * TextUtils.equals compares contents, so setting equal text again does nothing. A new value
     * becomes the source that every measure pass restarts from.
     */
    public void setOriginText(CharSequence originText) {
        if (!TextUtils.equals(this.originText, originText)) {
            textChanged = true;
            this.originText = originText;
            setText(this.originText);
        }
    }

    /**
     * 逐字累加计算文字的绘制宽度。
     */
    public int measureTextWidth(Paint paint, String text) {
        // The running total is truncated to int after every character, so fractions are lost per
        // character: widths 7.6 and 7.6 give 7, then 14, not 15.
        float[] widths = new float[text.length()];
        paint.getTextWidths(text, widths);
        int detWidth = 0;
        for (float width : widths) {
            detWidth = (int) (detWidth + width);
        }

        return detWidth;
    }

    /**
     * 获取真实的文字高度
     */
    private int getRealTextViewHeight() {
        // getLineTop(lineCount) is the bottom of the last line. getLayout() is dereferenced
        // directly, relying on the layout built by the preceding super.onMeasure.
        return getLayout().getLineTop(getLineCount()) + getCompoundPaddingTop() + getCompoundPaddingBottom();
    }

    public void setExpanded(boolean expanded) {
        textChanged = true;
        this.collapsed = !expanded;
        // Only the flag changes here; the relayout makes onMeasure rebuild the text, so
        // setExpanded(false) truncates again.
        requestLayout();
    }

    /**
     * 点击落在ClickableSpan上时由其消费此次点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Spannable buffer = Spannable.Factory.getInstance().newSpannable(getText());
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                ClickableSpan clickableSpan = links[0];
                if (action == MotionEvent.ACTION_UP) {
                    clickableSpan.onClick(this);
                } else {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(clickableSpan),
                            buffer.getSpanEnd(clickableSpan));
                }

                // Consuming ACTION_DOWN on a span keeps the gesture here, so the matching
                // ACTION_UP can fire onClick. Touches off any span fall through to TextView's
                // default handling.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Both heights are written in onMeasure and stay 0 until the first pass. collapsedHeight is
     * refreshed only while collapsed.
     */
    @Override
    public int getExpandedHeight() {
        return expandedHeight;
    }

    @Override
    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public void setExpandClickListener(OnClickListener onClickListener) {
        this.expandClickListener = onClickListener;
    }

    private class ExpandSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // A registered expandClickListener replaces the default behaviour; without one,
            // tapping the label expands the text itself.
            if (expandClickListener != null) {
                expandClickListener.onClick(widget);
            } else {
                setExpanded(true);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(expandTextColor);
        }
    }
}
