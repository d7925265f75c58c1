/*
 * Base for a row that pairs a title with an EditText. Each constructor inflates the subclass's
 * layout into this LinearLayout and finds the title and edit views by the ids the subclass
 * returns. Those abstract getters run from the base constructor, before any subclass field
 * initialisers, so they must return constants. The row listens to its own edit in two roles. As
 * focus listener, every focus change runs validate, which calls the subclass's showError or
 * clearError. As text watcher, which only setMaxEditText registers, it trims input beyond
 * maxLength. Empty checking stays off until setNoEmptyCheck is called.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;

public abstract class TitleAndEditItem extends LinearLayout implements TextWatcher, View.OnFocusChangeListener {
    private TextView titleView;
    /**
     * Public so that subclasses can recolor its hint directly in showError and clearError.
     */
    public EditText editText;
    private boolean overflowed;
    /** Maximum characters the edit can hold. */
    private int maxLength;
    private Context context;
    private String maxLengthAlertText;
    private boolean noEmptyCheck = false;

    public abstract int getMainLayout();
    public abstract int getTextViewLayout();
    public abstract int getEditTextLayout();

    public TitleAndEditItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TitleAndEditItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TitleAndEditItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(getMainLayout(), this , true);
        titleView = findViewById(getTextViewLayout());
        editText = findViewById(getEditTextLayout());
        editText.setOnFocusChangeListener(this);
    }

    public void setTitle(String title) {
        if(titleView == null) {
            return;
        }
        titleView.setText(title);
    }

    public void setHint(String hint) {
        if(editText == null) {
            return;
        }
        editText.setHint(hint);
    }

    public void setHintTextColor(int color) {
        if(editText == null) {
            return;
        }
        editText.setHintTextColor(color);
    }

    public String getText() {
        if(editText == null) {
            return null;
        }
        return editText.getText().toString();
    }

    public void setText(String text) {
        if(editText == null) {
            return;
        }
        editText.setText(text);
        // Moves the cursor to the end of the new text so that typing continues after it.
        editText.setSelection(editText.getText().toString().length());
    }

    public void setEditTextLine(int line) {
        if(editText == null) {
            return;
        }
        editText.setLines(line);
    }

    public void setEditTextHint(String hint) {
        if(editText == null) {
            return;
        }
        editText.setHint(hint);
    }

    public void setEditHeight(int height) {
        if(editText == null) {
            return;
        }
        editText.setHeight(height);
    }

    public void setInputNumberType() {
        if(editText == null) {
            return;
        }
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setBigTitle() {
        if(titleView != null) {
            final float size = context.getResources().getDimensionPixelSize(ConsultResources.Dimen.selvodor_dr_revisit_prescribe_big_title_size);
            final float margin = context.getResources().getDimensionPixelSize(ConsultResources.Dimen.selvodor_dr_revisit_prescribe_big_title_margin);
            // Replaces the fake-bold paint flag with a real bold typeface and centres the text. It
            // then changes the top and bottom margins on the title's existing layout params in
            // place.
            titleView.getPaint().setFakeBoldText(false);
            titleView.setTextSize(size);
            titleView.setTextColor(getResources().getColor(ConsultResources.ColorRes2.B_black));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            layoutParams.setMargins(0, (int) margin, 0, (int) margin);
        }
    }

    /**
     * set edit can input max length characters.
     * @param maxLength input beyond this length is cut off.
     */
    public void setMaxEditText(int maxLength) {
        this.maxLength = maxLength;
        // Until this runs the watcher is not attached, so the default maxLength of 0 never
        // truncates anything.
        editText.addTextChangedListener(this);
    }

    public void setEditable(boolean isEdit) {
        editText.setEnabled(isEdit);
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Clears the overflow flag at the start of every edit, so the flag stays true only from a
        // truncation until the next change.
        if (overflowed) {
            overflowed = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with maxLength 5, pasting to get "abcdefg" deletes indices 5 to 7 and leaves
        // "abcde" with the cursor at 5. The delete fires this callback again, which finds length 5
        // and does nothing, so the recursion stops after one level. A toast appears only if
        // setTextMaxAlert supplied non-empty text.
        String content = s.toString();
        if(content.length() > maxLength) {
            overflowed = true;
            s.delete(maxLength, content.length());
            editText.setSelection(maxLength);
            if (!TextUtils.isEmpty(maxLengthAlertText)) {
                DialogHelper.showToastOrNetworkError(maxLengthAlertText);
            }
        }
    }

    public void validate(boolean hasFocus) {
        String content = editText.getText().toString();
        // Without noEmptyCheck, every focus change clears any shown error. With it, the error is
        // shown only when the field is empty and has just lost focus. Regaining focus, or entering
        // text, clears it.
        if(!noEmptyCheck) {
            clearError();
            return;
        }

        if(TextUtils.isEmpty(content) && !hasFocus) {
            // The message is the title text followed by a fixed suffix, and each subclass decides
            // whether to display it.
            showError(titleView.getText().toString() + "不能为空");
        } else
            clearError();
    }

    public void setTextMaxAlert(String text) {
        maxLengthAlertText = text;
    }

    public void setNoEmptyCheck() {
        noEmptyCheck = true;
    }

    public void disableNoEmptyCheck() {
        noEmptyCheck = false;
    }

    abstract public void showError(String message);

    abstract public void clearError();

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        validate(hasFocus);
    }
}
