package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.View;

class DiagnosisSearchClickListener implements View.OnClickListener {
    final AddDiagnosisActivity activity;

    DiagnosisSearchClickListener(AddDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String keyword = this.activity.binding.searchEdit.getText().toString();
        // Empty input is ignored. Whitespace-only input still reaches the suggestions, since no trim
        // is applied.
        if (!TextUtils.isEmpty(keyword)) {
            this.activity.showSuggestSearch(keyword);
        }

    }
}
