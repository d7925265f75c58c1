/*
 * Submits a patient search. The input is trimmed and written back into the field. A non-empty
 * query is saved to history and opened in the patient search result activity under the keyword
 * key; an empty one shows a prompt toast.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taobao.selvodor.dr.search.SearchResources;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class PatientSearchSubmitClickListener implements View.OnClickListener {
    final SearchPatientActivity activity;

    PatientSearchSubmitClickListener(SearchPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String inputText = activity.searchInput.getText().toString().trim();
        activity.searchInput.setText(inputText);
        // Whitespace-only input counts as empty and shows a toast; history and the keyboard hiding run
        // only for real queries.
        if (!TextUtils.isEmpty(inputText)) {
            activity.historyView.addHistory(inputText);
            activity.hideSoftKeyboard();

            Bundle bundle = new Bundle();
            // The keyword is read back from the field, which now holds the trimmed text, so an
            // input of "  abc  " is sent as "abc".
            bundle.putString("keyword",
                    activity.searchInput.getText().toString());
            ActivityJumpUtil.getInstance().openActivityWithBundle(
                    activity, SearchPatientResultActivity.class, bundle);
        } else {
            DialogHelper.showToastOrNetworkError(activity.getResources().getString(
                    SearchResources.Strings.input_search_name));
        }
    }
}
