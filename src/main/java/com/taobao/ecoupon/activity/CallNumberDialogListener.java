/*
 * Dials the phone number in the fetched call info when the dialog button is clicked, then finishes
 * the PhoneCallPreActivity that showed the dialog.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

import com.taobao.selvodor.utils.PhoneDialUtils;
import com.taobao.selvodor.business.out.GetPhoneCallInfoOutData;

class CallNumberDialogListener implements DialogInterface.OnClickListener {
    final PhoneCallPreActivity activity;
    final GetPhoneCallInfoOutData data;

    CallNumberDialogListener(PhoneCallPreActivity activity,
                             GetPhoneCallInfoOutData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // The number is read from data at click time, so it is whatever getPhoneNum returns then.
        PhoneDialUtils.dial(activity.getActivity(),
                this.data.getPhoneNum());
        activity.finish();
    }
}
