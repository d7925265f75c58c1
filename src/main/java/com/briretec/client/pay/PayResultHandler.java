/*
 * Turns Alipay result messages into calls on the PayUtils callback on the given looper. Messages 2
 * and 6 release the payment helper, and other codes are ignored. If a callback is set, the result
 * string is parsed, and the outcome is reported as success or failure to the callback and then to
 * PayMonitor.
 */
package com.briretec.client.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briretec.client.pay.monitor.PayMonitor;

final class PayResultHandler extends Handler {

    PayResultHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2 || msg.what == 6) {
            AlipayHelper.release();
        } else {
            return;
        }
        if (PayUtils.mCb == null) {
            return;
        }
        String result = (String) msg.obj;
        PayUtils.PayResult payResult = PayUtils.parseAlipayResult(result);
        if (payResult.success) {
            PayUtils.mCb.onSuccess2(payResult.memo);
            PayMonitor.reportSuccess();
        } else {
            PayUtils.mCb.onFailure(payResult.status, payResult.memo);
            PayMonitor.reportFailure(payResult.status, payResult.memo);
        }
    }
}
