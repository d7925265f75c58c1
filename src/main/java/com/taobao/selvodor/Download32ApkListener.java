/*
 * When the download button is clicked, opens a fixed web address with an ACTION_VIEW intent
 * started from the dialog's own context.
 */
package com.taobao.selvodor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class Download32ApkListener implements View.OnClickListener {
    final AbiUnsupportedDialog dialog;

    Download32ApkListener(AbiUnsupportedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Uri download32ApkUrl = Uri.parse("https://pages.shop.example/wow/z/yao/raxtest999/rxE3aYQFWZDzSAxTmWsf");
        Intent intent = new Intent(Intent.ACTION_VIEW, download32ApkUrl);
        dialog.getContext().startActivity(intent);
    }
}
