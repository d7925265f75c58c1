/*
 * Builds its two children in code: a 36 dp square icon, and a 12 sp label 4 dp below it. Layout
 * attributes fill them only when attrs are given. The checked flag lives in this view and is fed
 * into the drawable state, so state-list drawables on this view can follow it. performClick ties
 * together the toggle, the optional flip animation and the normal click dispatch, in that order.
 */
package com.briretec.client.livebase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A live-room toolbar button: icon on top, label below. It is checkable and toggles its checked
 * state on each click before the click listener runs, so listeners read the new state with
 * isChecked(). With setFliping(true) the icon also turns around once per click (camera switch).
 * Layouts may give android:src and android:text.
 */
public class TopImageBtmTextView extends LinearLayout implements Checkable {
    /**
     * The array indexes must match the reads below: 0 is the image, 1 is the label text.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private final ImageView imageView;
    private final TextView textView;
    private boolean checked;
    private boolean fliping;

    public TopImageBtmTextView(Context context) {
        this(context, null);
    }

    public TopImageBtmTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopImageBtmTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Clickable, so taps reach performClick even when no click listener is set.
        setClickable(true);
        float density = context.getResources().getDisplayMetrics().density;
        imageView = new ImageView(context);
        int size = (int) (36 * density);
        addView(imageView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (4 * density);
        addView(textView, textParams);
        // Views built from code pass null attrs, and their icon and text stay empty until the
        // setters are called.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            try {
                Drawable src = a.getDrawable(0);
                if (src != null) {
                    imageView.setImageDrawable(src);
                }
                CharSequence text = a.getText(1);
                if (text != null) {
                    textView.setText(text);
                }
            } finally {
                // Recycled in finally, so the TypedArray is given back even if reading a value
                // throws.
                a.recycle();
            }
        }
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setFliping(boolean fliping) {
        this.fliping = fliping;
    }

    public boolean isFliping() {
        return fliping;
    }

    @Override
    public boolean performClick() {
        // The toggle runs before super.performClick, which calls the listener, so the listener
        // already reads the new checked state.
        toggle();
        if (fliping) {
            // Cancelling and resetting to 0 makes a quick second click start a full turn from the
            // front again instead of from the middle of a turn.
            imageView.animate().cancel();
            imageView.setRotationY(0f);
            // Turns to 180° over 300 ms. The end action puts the icon back to 0, so it rests
            // unmirrored.
            imageView.animate().rotationY(180f).setDuration(300).withEndAction(() -> imageView.setRotationY(0f)).start();
        }
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Unchanged values skip refreshing the drawable state.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved, which mergeDrawableStates fills with state_checked when the
        // view is checked. Without the +1 the array may have no room for it.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
