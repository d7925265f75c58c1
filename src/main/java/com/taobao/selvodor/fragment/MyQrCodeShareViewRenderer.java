/*
 * Builds the share card for the QR code page. It combines the fragment's own QR data with the
 * fetched WeChat QR data in one AhDrShareQrCodeView. The card is added to the parent given by the
 * share library, aligned to the bottom.
 */
package com.taobao.selvodor.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briretec.share.core.ShareViewHandler;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.alijk.view.AhDrShareQrCodeView;
import com.taobao.ecoupon.business.out.WeChatQrCodeOutData;

class MyQrCodeShareViewRenderer implements ShareViewHandler {

    private final MyQrCodeFragment fragment;
    /**
     * The WeChat QR code result this renderer was created for; it is fixed for the renderer's
     * lifetime.
     */
    private final WeChatQrCodeOutData qrCodeData;

    MyQrCodeShareViewRenderer(MyQrCodeFragment fragment, WeChatQrCodeOutData qrCodeData) {
        this.fragment = fragment;
        this.qrCodeData = qrCodeData;
    }

    @Override
    public void addShareView(Context context, ViewGroup parentView) {
        AhDrShareQrCodeView qrCodeShareView = new AhDrShareQrCodeView(context);
        qrCodeShareView.setQrCodeOutData(fragment.myQrCodeData, qrCodeData);
        // Full width and content height, pinned to the bottom of the parent; these FrameLayout
        // params assume the parent accepts them.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The dimension resource is in pixels and the cast truncates it, for example 15.6 becomes
        // 15; the same margin is applied on the left and right and none vertically.
        int margin = (int)context.getResources().getDimension(PortalResources.Dimension.ah_dr_qr_code_share_layout_margin_h);
        layoutParams.setMargins(margin, 0, margin, 0);
        parentView.addView(qrCodeShareView, layoutParams);
    }
}
