/*
 * Shows an agreement page in a hybrid web view loaded from the "KEY_URL" extra, with an accept
 * button wired to AgreementConfirmClickListener for this activity.
 */
package com.taobao.alijk.dr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.resource.R;
import com.taobao.alijk.webview.oldwebview.BrowserHybridWebView;

public class ServiceAgreementActivity extends DdtBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle();
        setContentView(R.layout.selvodor_dr_service_apply_agreement);

        BrowserHybridWebView webView = (BrowserHybridWebView) findViewById(R.id.service_apply_agreement_webview);

        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("KEY_URL");
            // A null or empty URL finishes the activity and returns, so the accept button is never
            // wired.
            if(TextUtils.isEmpty(url)){
                finish();
                return;
            }
            webView.loadUrl(url);
        }

        Button btn = (Button) findViewById(R.id.service_apply_agreement_accept);
        // The listener receives the activity itself.
        btn.setOnClickListener(new AgreementConfirmClickListener(this));
    }

    private void setActivityTitle() {
        showTitle(getResources().getString(R.string.selvodor_dr_service_agreement_title));
    }
}
