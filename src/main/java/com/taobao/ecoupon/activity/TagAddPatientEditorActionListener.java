/*
 * Editor action handler for the add patient search box. On action ID 6 it calls beginAudioUpload,
 * puts the trimmed text into the presenter's bundle as keyword, calls the presenter's onStop and
 * hides the keyboard; other IDs return false.
 */
package com.taobao.ecoupon.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.taobao.ecoupon.presenter2.TagAddPatientPresenter;

class TagAddPatientEditorActionListener implements TextView.OnEditorActionListener {
    final TagAddPatientActivity activity;

    TagAddPatientEditorActionListener(TagAddPatientActivity tagAddPatientActivity) {
        activity = tagAddPatientActivity;
    }

    public boolean onEditorAction(TextView textView, int i, KeyEvent keyevent) {
        if (i == 6) {
            activity.beginAudioUpload();
            // The trimmed keyword must be in the presenter params before the request, which reads
            // them.
            String s = activity.searchEdit.getEditableText().toString().trim();
            ((TagAddPatientPresenter) activity.getPresenter()).getBundle().putString("keyword", s);
            ((TagAddPatientPresenter) activity.getPresenter()).onStop();
            activity.hideKeyboard();
            // Returning true consumes action 6, so no default editor handling follows.
            return true;
        } else {
            return false;
        }
    }
}
