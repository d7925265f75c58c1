/*
 * Text watcher that forwards each event to the optional textWatcher held by DelEditView. After
 * each change it also shows or hides the delete button and trims the text to maxLength.
 */
package com.taobao.alijk.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DelEditTextWatcher implements TextWatcher {
    final DelEditView delEditView;
    DelEditTextWatcher(DelEditView delEditView1) {
        delEditView = delEditView1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(delEditView.textWatcher != null){
            delEditView.textWatcher.beforeTextChanged(s,start,count,after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(delEditView.textWatcher != null){
            delEditView.textWatcher.onTextChanged(s,start,before,count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(delEditView.textWatcher != null){
            delEditView.textWatcher.afterTextChanged(s);
        }
        // The delete button is visible only while there is text and the view is clickable.
        if (delEditView.hasDelBtn) {
            if (s.length() > 0 && delEditView.clickable) {
                delEditView.delButton.setVisibility(View.VISIBLE);
            } else {
                delEditView.delButton.setVisibility(View.GONE);
            }
            delEditView.postInvalidate();
        }
        // Text that is too long is cut to maxLength with the cursor at the end: with maxLength 11,
        // twelve characters keep the first eleven and the cursor sits at 11.
        if (s.length() > delEditView.maxLength) {
            delEditView.editText.setText(s.subSequence(0, delEditView.maxLength));
            delEditView.editText.setSelection(delEditView.maxLength);
        }
    }
}
