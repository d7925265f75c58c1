/*
 * Click handler that empties the activity's search field and then reloads the tag list with an
 * empty query.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class EditDoctorTagClearListener implements android.view.View.OnClickListener {
    final EditDoctorTagActivity activity;

    EditDoctorTagClearListener(EditDoctorTagActivity editDoctorTagActivity) {
        activity = editDoctorTagActivity;
    }

    public void onClick(View view) {
        activity.searchText.setText("");
        activity.reloadTags("");
    }
}
