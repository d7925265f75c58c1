/*
 * Click handler for the red-packet send button.
 */
package com.briretec.imuikit.fragment;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final private SendRedPacketFragment fragment;

    SubmitClickListener(SendRedPacketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Tracking comes first, so taps are recorded even when submit then rejects the input.
        fragment.trackSendClick();
        fragment.submit();
    }
}
