/*
 * Stacks an EditText and an ImageView in one FrameLayout, with the button pinned to the right edge
 * over the text. The fields are package-private, and the watcher built in the constructor is given
 * this view, so it can reach them. The button starts hidden, and setDelDrawable is what gives it
 * an image.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A text box with a delete button at its right end: the button shows while there is text and
 * clears it; the text is cut at maxLength.
 */
public class DelEditView extends FrameLayout {
    EditText editText;
    ImageView delButton;
    /** The caller's watcher; DelEditTextWatcher hands it every change first. */
    TextWatcher textWatcher;
    boolean hasDelBtn;
    boolean clickable = true;
    /**
     * Integer.MAX_VALUE stands for no limit until setMaxLength is called.
     */
    int maxLength = Integer.MAX_VALUE;

    public DelEditView(Context context) {
        this(context, null);
    }

    public DelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // A null background removes the EditText's own frame and underline, so only this layout's
        // look shows.
        editText.setBackground(null);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
        delButton = new ImageView(context);
        delButton.setVisibility(View.GONE);
        delButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing counts as an edit, so it goes through the text watchers like typing
                // would.
                editText.setText("");
            }
        });
        addView(delButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.END));
        // This watcher is registered only once; setTextWatcher just swaps the field it forwards
        // to, so a new caller watcher needs no new registration.
        editText.addTextChangedListener(new DelEditTextWatcher(this));
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /** In sp. */
    public void setTextSize(float size) {
        // The unit is fixed to sp, so 14 means 14sp, scaled by the user's font size setting.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void setMaxLength(int maxLength) {
        // The limit is only stored here; text already in the box is not cut.
        this.maxLength = maxLength;
    }

    public void setTextWatcher(TextWatcher watcher) {
        this.textWatcher = watcher;
    }

    /** Gives the field a delete button with this image. */
    public void setDelDrawable(int resId) {
        hasDelBtn = true;
        delButton.setImageResource(resId);
        // The button shows at once only if there is text and the box is clickable; an empty box
        // keeps it GONE.
        delButton.setVisibility(editText.length() > 0 && clickable ? View.VISIBLE : View.GONE);
        // Right padding grows to the image's width so text does not run under the button. A larger
        // padding is kept, e.g. padding 10 with a 48-wide image gives 48, and 60 stays 60.
        editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(),
                Math.max(editText.getPaddingRight(), delButton.getDrawable() == null ? 0
                        : delButton.getDrawable().getIntrinsicWidth()), editText.getPaddingBottom());
    }

    public void setDelDrawablePadding(int left, int top, int right, int bottom) {
        delButton.setPadding(left, top, right, bottom);
    }

    /** A box that is not clickable takes no input and shows no delete button. */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        this.clickable = clickable;
        editText.setEnabled(clickable);
        if (!clickable) {
            // Turning clickable back on does not show the button again here.
            delButton.setVisibility(View.GONE);
        }
    }
}
