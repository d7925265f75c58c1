/*
 * Routes a view click to the add-diagnosis activity's back handling, so an on-screen button
 * behaves like the system back key.
 */
package com.taobao.selvodor.activity;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final AddDiagnosisActivity activity;

    BackPressClickListener(AddDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
