package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.util.QrCodeHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.ecoupon.business.out.MyQrCodeOutData;

/**
 * One page of the QR-code dialog, showing the doctor card and the code image. The save button's
 * listener receives this view.
 */
public class MyQrCodeDialogItemView extends RelativeLayout {
    private JKUrlImageView headView;
    private TextView nameView;
    private TextView doctorTitleView;
    private TextView departView;
    private TextView hospitalView;
    private JKUrlImageView qrcodeView;
    private TextView guidanceTipsView;
    private TextView saveView;
    private TextView titleView;
    private LinearLayout container;
    LinearLayout screenContainer;
    long timestamp;
    MyQrCodeOutData data;
    private boolean showGuidance;

    public MyQrCodeDialogItemView(Context context, boolean showGuidance) {
        super(context);

        this.showGuidance = showGuidance;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(PortalResources.Layout2.selvodor_dr_portal_my_qr_code_dialog_item,this,true);
        container = (LinearLayout) this.findViewById(PortalResources.Id.container);
        screenContainer = (LinearLayout) this.findViewById(PortalResources.Id.screen_container);

        titleView = (TextView) findViewById(PortalResources.Id.title);
        headView = (JKUrlImageView) findViewById(PortalResources.Id.head);
        headView.setFastCircleViewFeature();
        nameView = (TextView) findViewById(PortalResources.Id.name);
        doctorTitleView = (TextView) findViewById(PortalResources.Id.doctor_title);
        departView = (TextView) findViewById(PortalResources.Id.depart);
        hospitalView = (TextView) findViewById(PortalResources.Id.hospital);
        qrcodeView = (JKUrlImageView) findViewById(PortalResources.Id.qrcode);
        saveView = (TextView) findViewById(PortalResources.Id.save);

        guidanceTipsView = (TextView) findViewById(PortalResources.Id.guidanceTipsTextView);
        // Without guidance, the tip keeps whatever text the layout defines.
        if (showGuidance) {
            guidanceTipsView.setText("请使用医鹿app扫码");
        }

        saveView.setOnClickListener(new QrCodeSaveClickListener(this));
    }

    public void setData(MyQrCodeOutData data) {
        // Null is stored but not shown: the views keep whatever the previous data put there.
        this.data = data;
        if (data == null)
            return;

        // A resource ID of 0 means no custom background, so the current one is left unchanged.
        if (data.backgroundDrawableId != 0) {
            screenContainer.setBackgroundDrawable(getContext().getResources().getDrawable(data.backgroundDrawableId));
        }

        titleView.setText(data.cardTitle);
        headView.setImageUrl(data.doctorPic);
        nameView.setText(data.doctorName);
        doctorTitleView.setText(data.doctorTitle);
        departView.setText(data.departName);
        hospitalView.setText(data.hospitalName);
        // Without a URL the QR view is not cleared, so any image already loaded stays visible.
        if (!TextUtils.isEmpty(data.qrcodeImageUrl)) {
            QrCodeHelper.loadQrCodeAsync(data.qrcodeImageUrl,qrcodeView,null);
        }
    }

    public LinearLayout getContainer() {
        return container;
    }
}
