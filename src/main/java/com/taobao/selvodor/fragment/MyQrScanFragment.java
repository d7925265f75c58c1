/*
 * Customizes the login library's QR scan screen with its own layout, hint image and action bar
 * title. It takes over the result display when a scan response carries code 14042.
 */
package com.taobao.selvodor.fragment;

import android.view.View;

import com.ali.user.mobile.scan.model.CommonScanResponse;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.login4android.scan.QrScanFragment;

public class MyQrScanFragment extends QrScanFragment {
    @Override
    public void initViews(View view) {
        super.initViews(view);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("扫码登录");
        }
    }

    @Override
    protected int getLayoutContent() {
        return PortalResources.Layout2.ali_doctor_custom_fragment_qr_scan;
    }

    @Override
    protected int getHitImageResource() {
        return PortalResources.Drawable2.ali_qr_scan_login_bg;
    }

    @Override
    protected boolean handleIntercept(CommonScanResponse commonScanResponse) {
        // Without a view the hint widgets cannot be changed, so nothing is intercepted.
        if (getView() == null) {
            return false;
        }
        // 14042: 二维码已失效
        if (commonScanResponse != null && commonScanResponse.code == 14042) {
            // Swaps the hint image and title, turns the confirm button into a rescan action and
            // hides cancel. Returning true marks this response as handled here.
            mHintImageView.setImageResource(PortalResources.Drawable2.aliuser_scan_timeout);
            mScanTitleTextView.setText("二维码已失效，请重新扫码");
            mConfirmButton.setText("重新扫码");
            mConfirmButton.setOnClickListener(new MyQrScanClickListener(this));
            mCancelButton.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }
}
