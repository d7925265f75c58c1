/*
 * Reacts to changes of the selected month filter by updating the header's action text and title
 * together.
 */
package com.taobao.selvodor.fragment;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

class ConsultIncomeMonthObserver implements Observer<String> {

    private final ConsultIncomeFragment fragment;

    ConsultIncomeMonthObserver(ConsultIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable String monthFilter) {
        updateMonthFilter(monthFilter);
    }

    public void updateMonthFilter(@Nullable String monthFilter) {
        fragment.totalHeaderBinding.setActionText(monthFilter);
        // The title is derived from the same filter string through fragment.getIncomeTitle, so the
        // title and the action text always reflect one value.
        fragment.totalHeaderBinding.setTitle(fragment.getIncomeTitle(monthFilter));
    }
}
