// Stand-in for the cashier the pay code opens in this app's own package (action
// "com.alipay.mobilepay.android"): no payment can be made here, so it answers unpaid at once under the
// names the callers read ("resultStatus" 6001, "memo", "result") and closes.
package com.alipay.android.msp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CashierStandInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent();
        answer.putExtra("resultStatus", "6001");
        answer.putExtra("memo", "未支付");
        answer.putExtra("result", "");
        setResult(RESULT_CANCELED, answer);
        finish();
    }
}
