/*
 * Watches the text of an EditTextView. After each change it shows maxCount minus the current
 * length in numView and cuts input that went past maxCount. Only then does it notify the view's
 * onTextChangedListener with the result.
 */
package com.taobao.ecoupon.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class EditTextWatcher implements TextWatcher {
    final EditTextView editTextView;
    private CharSequence previousText;
    private int selectionEnd;
    private int selectionStart;

    EditTextWatcher(EditTextView editTextView) {
        this.editTextView = editTextView;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Saved here because afterTextChanged checks its length against maxCount.
        this.previousText = charSequence;
    }


    @Override
    public void afterTextChanged(Editable editable) {
        // For example, maxCount 50 with 48 characters typed writes 2 into numView.
        int length = this.editTextView.maxCount - editable.length();
        TextView textView = this.editTextView.numView;
        textView.setText("" + length);
        this.selectionStart = this.editTextView.editText.getSelectionStart();
        this.selectionEnd = this.editTextView.editText.getSelectionEnd();
        if (this.previousText.length() > this.editTextView.maxCount) {
            // Over the limit, the span from just before the selection start to the selection end
            // is removed, then the text is reapplied and the cursor put back.
            editable.delete(this.selectionStart - 1, this.selectionEnd);
            int cursor = this.selectionStart;
            this.editTextView.editText.setText(editable);
            this.editTextView.editText.setSelection(cursor);
        }
        if (this.editTextView.onTextChangedListener != null) {
            EditTextView.OnTextChangedListener listener = this.editTextView.onTextChangedListener;
            listener.onTextChanged(editable);
        }
    }
}
