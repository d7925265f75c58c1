/*
 * Clears the diagnosis search box and returns the pager to its first page.
 */
package com.taobao.selvodor.activity;

import android.view.View;

class DiagnosisClearClickListener implements View.OnClickListener {
    final AddDiagnosisActivity activity;

    DiagnosisClearClickListener(AddDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.binding.searchEdit.setText("");
        // The page is set only when the pager is not already on it.
        if (this.activity.binding.viewPager.getCurrentItem() != 0) {
            this.activity.binding.viewPager.setCurrentItem(0);
        }

    }
}
