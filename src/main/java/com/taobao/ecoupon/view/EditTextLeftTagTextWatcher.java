/*
 * Watches the text of an EditTextLeftTagView. After each change it writes the remaining character
 * count into numView and trims input past maxCount. It then passes the edited text to the view's
 * onTextChangedListener.
 */
package com.taobao.ecoupon.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class EditTextLeftTagTextWatcher implements TextWatcher {
    final EditTextLeftTagView tagView;
    private CharSequence previousText;
    private int selectionEnd;
    private int selectionStart;

    EditTextLeftTagTextWatcher(EditTextLeftTagView editTextLeftTagView) {
        this.tagView = editTextLeftTagView;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Kept so afterTextChanged can compare this text's length with maxCount.
        this.previousText = charSequence;
    }


    @Override
    public void afterTextChanged(Editable editable) {
        // Remaining count; for example, maxCount 100 with 95 characters shows 5.
        int length = this.tagView.maxCount - editable.length();
        TextView textView = this.tagView.numView;
        textView.setText("" + length);
        this.selectionStart = this.tagView.editText.getSelectionStart();
        this.selectionEnd = this.tagView.editText.getSelectionEnd();
        if (this.previousText.length() > this.tagView.maxCount) {
            // When over the limit, removes the text from one before the selection start up to the
            // selection end, then sets the text back and restores the cursor.
            editable.delete(this.selectionStart - 1, this.selectionEnd);
            int cursor = this.selectionStart;
            this.tagView.editText.setText(editable);
            this.tagView.editText.setSelection(cursor);
        }
        if (this.tagView.onTextChangedListener != null) {
            EditTextLeftTagView.OnTextChangedListener listener = this.tagView.onTextChangedListener;
            listener.onTextChanged(editable);
        }
    }
}
