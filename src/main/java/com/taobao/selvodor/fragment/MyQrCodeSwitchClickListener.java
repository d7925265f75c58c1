/*
 * Toggles the QR page between its two code modes when the fragment is a revisit page. All other
 * clicks do nothing.
 */
package com.taobao.selvodor.fragment;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.HashMap;
import java.util.Map;

class MyQrCodeSwitchClickListener implements View.OnClickListener {

    private final MyQrCodeFragment fragment;

    MyQrCodeSwitchClickListener(MyQrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored unless revisitFragment is set.
        if(fragment.revisitFragment) {
            // The mode flips first, so every step below reads the new value.
            fragment.alipayMode = !fragment.alipayMode;
            Map<String, String> params = new HashMap<String, String>();
            params.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
            // The new mode decides both whether the no-login view is shown or hidden and which
            // tracking event is sent with the doctor id.
            if(fragment.alipayMode) {
                fragment.showNoLogin();
                UserTrack.trackEvent("a2ox2.DoctorQRcode.switchQRcode.toWeiXin", "usercenter", params);
            } else {
                fragment.hideNoLogin();
                UserTrack.trackEvent("a2ox2.DoctorQRcode.switchQRcode.toAlipay", "usercenter", params);
            }
            // Switch text, QR image and hint are refreshed last so they all match the flipped
            // mode.
            fragment.updateSwitchText();
            fragment.loadQrCodeImage();
            fragment.updateHintText();
        }
    }
}
