package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.View;

class DiagnosisQueryClickListener implements View.OnClickListener {
    final AddDiagnosisActivity activity;

    DiagnosisQueryClickListener(AddDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String keyword = this.activity.binding.searchEdit.getText().toString();
        // Only empty input is skipped; unlike the editor action, whitespace-only keywords reach
        // the search.
        if (!TextUtils.isEmpty(keyword)) {
            this.activity.showDiagnosisSearch(keyword);
        }

    }
}
