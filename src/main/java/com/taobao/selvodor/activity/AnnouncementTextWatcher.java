/*
 * Watches the announcement field of PublishAnnouncementActivity and keeps its tip view showing how
 * far the text goes past 50 characters, or blank otherwise; only onTextChanged does any work.
 */
package com.taobao.selvodor.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.selvodor.dr.consult.ConsultResources;

class AnnouncementTextWatcher implements TextWatcher {

    final PublishAnnouncementActivity activity;

    AnnouncementTextWatcher(PublishAnnouncementActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 超过50字时提示超出的字数
        int total = activity.announcementEdit.getText().length();
        // The limit is strict: at 50 characters the tip is cleared, while 53 characters fills the
        // format string with the overrun 3.
        if (total > 50) {
            activity.tipView.setText(activity.getString(ConsultResources.StringRes.selvodor_dr_consult_more_than_words, total - 50));
        } else {
            activity.tipView.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
