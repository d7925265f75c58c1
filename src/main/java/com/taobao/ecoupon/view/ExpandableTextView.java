package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows its first lines and opens to the whole text on a tap (and closes again). In a
 * list, the open state of each row is kept in the SparseBooleanArray handed to setText.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** Hears the text open or close. */
    public interface ExpandListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private static final int MAX_COLLAPSED_LINES = 4;
    private static final int ANIMATION_DURATION = 300;

    TextView textContent;
    /** The height the running animation ends at. */
    int targetHeight;
    /** Room below the text: the view's height minus the text's. */
    int heightDiff;
    boolean animating;
    boolean expanded;
    ExpandListener listener;

    private boolean relayout;
    private int collapsedHeight;
    private int fullTextHeight;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textContent = new TextView(context);
        addView(textContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setExpandListener(ExpandListener listener) {
        this.listener = listener;
    }

    /**
     * The text of a list row: its open state comes from collapsedStatus at position (closed when
     * absent).
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        expanded = collapsedStatus != null && !collapsedStatus.get(position, true);
        setText(text);
    }

    public void setText(CharSequence text) {
        relayout = true;
        textContent.setText(text);
        setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    public CharSequence getText() {
        return textContent.getText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == View.GONE || animating) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // First the whole text, to know whether it needs closing at all.
        textContent.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textContent.getLineCount() <= MAX_COLLAPSED_LINES) {
            fullTextHeight = 0;
            return;
        }
        fullTextHeight = textContent.getMeasuredHeight();
        if (!expanded) {
            textContent.setMaxLines(MAX_COLLAPSED_LINES);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!expanded) {
            post(new ExpandableTextMeasureTask(this));
            collapsedHeight = getMeasuredHeight();
        }
    }

    @Override
    public void onClick(View v) {
        if (animating || fullTextHeight == 0) {
            return;
        }
        expanded = !expanded;
        if (collapsedStatus != null) {
            collapsedStatus.put(position, !expanded);
        }
        animating = true;
        final int startHeight = getHeight();
        targetHeight = expanded ? getHeight() + fullTextHeight - textContent.getHeight() : collapsedHeight;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int height = (int) ((targetHeight - startHeight) * interpolatedTime + startHeight);
                textContent.setMaxHeight(height - heightDiff);
                getLayoutParams().height = height;
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        animation.setAnimationListener(new ExpandableTextAnimationListener(this));
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * Lets the text lay out all its lines while the view's height moves to targetHeight; a closed
     * text gets its line limit back when the animation ends.
     */
    static void prepareContent(TextView content, int targetHeight) {
        content.setMaxLines(Integer.MAX_VALUE);
        content.setMaxHeight(Math.max(targetHeight, content.getHeight()));
    }

    /** After an animation: the final height is the text's own again. */
    void onAnimationFinished() {
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        if (!expanded) {
            textContent.setMaxLines(MAX_COLLAPSED_LINES);
        }
        textContent.setMaxHeight(Integer.MAX_VALUE);
        requestLayout();
    }
}
