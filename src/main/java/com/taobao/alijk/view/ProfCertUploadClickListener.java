/*
 * Click handler that asks the certificate layout to add another upload view on each click.
 */
package com.taobao.alijk.view;

import android.view.View;

class ProfCertUploadClickListener implements View.OnClickListener {

    final DoctorProfCertUploadLayout layout;

    ProfCertUploadClickListener(DoctorProfCertUploadLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.addUploadView();
    }
}
