/*
 * Card view that shows a doctor's avatar, name, title and department beside a shareable QR code.
 * Each constructor inflates the same layout and looks up the child views, so the setters can be
 * used immediately. setQrCodeOutData fills the profile from the first data object. Only when the
 * second object's codeType is "wechat" does it load that object's QR URL asynchronously with a
 * logo overlay and show its tip.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.util.QrCodeHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.MyQrCodeOutData;
import com.taobao.ecoupon.business.out.WeChatQrCodeOutData;

public class AhDrShareQrCodeView extends FrameLayout {

    private JKUrlImageView avatarView;
    private JKUrlImageView qrCodeView;

    private TextView doctorNameView;
    private TextView doctorTitleDepartView;
    private TextView validTimeView;

    /**
     * Only the first argument of setQrCodeOutData is kept; getQrCodeOutData returns it.
     */
    private MyQrCodeOutData qrCodeOutData;

    public AhDrShareQrCodeView(Context context) {
        super(context);
        initViews();
    }

    public AhDrShareQrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AhDrShareQrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), PortalResources.Layout2.ah_dr_share_we_chat_qr_code_layout, this);

        avatarView = findViewById(PortalResources.Id.avatar);
        avatarView.setFastCircleViewFeature();
        qrCodeView = findViewById(PortalResources.Id.share_qr_code);
        doctorNameView = findViewById(PortalResources.Id.doctor_name);
        doctorTitleDepartView = findViewById(PortalResources.Id.doctor_title_depart);
        validTimeView =findViewById(PortalResources.Id.qr_code_valid_time);
    }

    public MyQrCodeOutData getQrCodeOutData() {
        return qrCodeOutData;
    }

    public void setQrCodeOutData(MyQrCodeOutData qrCodeOutData, WeChatQrCodeOutData qrCodeOutData2) {
        this.qrCodeOutData = qrCodeOutData;
        // A null profile object leaves the name, title and avatar views as they were.
        if (this.qrCodeOutData != null) {
            if (!TextUtils.isEmpty(this.qrCodeOutData.doctorName)) {
                doctorNameView.setText(this.qrCodeOutData.doctorName);
            }

            // Missing parts become empty strings around a three-space gap. For example, title
            // "Chief" and department "Cardiology" give "Chief   Cardiology", and a missing title
            // gives "   Cardiology".
            String titleDepart = String.format("%s   %s", TextUtils.isEmpty(this.qrCodeOutData.doctorTitle) ? "" : this.qrCodeOutData.doctorTitle,
                    TextUtils.isEmpty(this.qrCodeOutData.departName) ? "" : this.qrCodeOutData.departName);
            if (!TextUtils.isEmpty(titleDepart)) {
                doctorTitleDepartView.setText(titleDepart);
            }
            avatarView.setImageUrl(this.qrCodeOutData.doctorPic);

        }

        // The constant is compared against codeType, so a null codeType simply skips the QR
        // branch.
        if (qrCodeOutData2!= null && "wechat".equals(qrCodeOutData2.codeType)) {
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), PortalResources.Drawable.selvodor_dr_portal_qr_code_wechat_logo);
            QrCodeHelper.loadQrCodeAsync(qrCodeOutData2.qrCodeUrl, qrCodeView, logoBitmap);
            // An empty tip keeps whatever text the validity view already had.
            if (!TextUtils.isEmpty(qrCodeOutData2.tip)) {
                validTimeView.setText(qrCodeOutData2.tip);
            }
        }
    }
}
