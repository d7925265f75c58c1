/*
 * Search button handler that trims the query and writes the trimmed text back into the field. It
 * then either warns about an empty query or hides the keyboard and reloads tags for that query.
 */
package com.taobao.ecoupon.activity;

import android.text.TextUtils;
import android.view.View;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.DialogHelper;

class EditDoctorTagSearchClickListener implements android.view.View.OnClickListener {
    final EditDoctorTagActivity activity;

    EditDoctorTagSearchClickListener(EditDoctorTagActivity editDoctorTagActivity) {
        activity = editDoctorTagActivity;
    }

    public void onClick(View view) {
        String s = activity.searchText.getText().toString().trim();
        // Writing the trimmed text back keeps the field in line with the query that is searched,
        // so "  flu " becomes "flu".
        activity.searchText.setText(s);
        if (TextUtils.isEmpty(s)) {
            DialogHelper.showToastOrNetworkError(activity.getResources().getString(PortalResources.Strings.selvodor_search_doctor_info_input_mark));
        } else {
            activity.hideKeyboard();
            activity.reloadTags(s);
        }
    }
}
