/*
 * Keeps the diagnosis search screen in step with each edit: empty text sends the pager back to its
 * first page, other text refreshes the suggestions, and the clear icon shows only for non-blank
 * content.
 */
package com.taobao.selvodor.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class DiagnosisSearchTextWatcher implements TextWatcher {
    final AddDiagnosisActivity activity;

    DiagnosisSearchTextWatcher(AddDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The keyword is read from the edit box, while the icon check below uses the callback's
        // text argument.
        String keyword = this.activity.binding.searchEdit.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            // For empty text the pager moves only if it is not already on the first page.
            if (this.activity.binding.viewPager.getCurrentItem() != 0) {
                this.activity.binding.viewPager.setCurrentItem(0);
            }
        } else {
            this.activity.showSuggestSearch(keyword);
        }

        // The clear button shows only when the text has non-whitespace content. Whitespace-only
        // text still reaches the suggestions above but hides the button.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.toString().trim())) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden icon also takes no layout space.
            this.activity.binding.searchXIcon.setVisibility(0);
        } else {
            this.activity.binding.searchXIcon.setVisibility(8);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
