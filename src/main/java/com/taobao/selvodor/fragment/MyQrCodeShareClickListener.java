/*
 * On a share click, masks the QR page, sends a tracking event with the doctor id, and requests the
 * WeChat QR code for the current department.
 */
package com.taobao.selvodor.fragment;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.HashMap;
import java.util.Map;

class MyQrCodeShareClickListener implements View.OnClickListener {

    private final MyQrCodeFragment fragment;

    MyQrCodeShareClickListener(MyQrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The loading mask goes up before the request so the page stays covered while the code is
        // fetched.
        fragment.showLoadingMask((View) fragment.rootView);
        Map<String, String> params = new HashMap<String, String>();
        params.put("logkey", "shareclk");
        params.put("doctor_id", DoctorPrefs.getInstance().getDoctorId());
        UserTrack.trackEvent("a2ox2.DoctorQRcode.shareWxcode.shareclk", "usercenter", params);
        // The department id comes from the fragment's current myQrCodeData, so that data must be
        // loaded before sharing is possible.
        fragment.userBusiness.getWeChatQrCode(fragment.myQrCodeData.departId);
    }
}
