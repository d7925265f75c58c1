/*
 * Shows a titled screen whose single text view displays the error message passed in through the
 * launching intent's KEY_ERROR_TEXT extra; the title is set before the layout is inflated.
 */
package com.taobao.alijk.dr.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.service.R;

public class AliPayCheckFailedActivity extends DdtBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAlipayCheckTitle();
        setContentView(R.layout.selvodor_dr_service_apply_alipay_check);
        TextView textView = (TextView) findViewById(R.id.service_apply_alipay_check_text);
        if(getIntent() != null) {
            // A missing extra yields null, which leaves the text view empty.
            textView.setText(getIntent().getStringExtra("KEY_ERROR_TEXT"));
        }


    }

    private void setAlipayCheckTitle() {
        showTitle(getResources().getString(R.string.selvodor_dr_service_alipay_check));

    }
}
