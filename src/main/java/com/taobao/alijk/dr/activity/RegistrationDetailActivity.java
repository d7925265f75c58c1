/*
 * Shows the detail of one patient registration. It reads visitId and userId from the launching
 * intent, binds the views, paints a tiled-text background on the watermark root, and then requests
 * the detail through PatientServiceBusiness, with this activity as the listener. onSuccess fills
 * the status, visit, patient, order-item, price and description views from the returned
 * RegistrationDetailOutData. onError shows a toast with the server message unless the session has
 * expired. The same request runs again from the refresh button. onDestroy detaches the listener
 * and tears down the business object.
 */
package com.taobao.alijk.dr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.out.RegistrationDetailOutData;
import com.taobao.alijk.dr.business.out.vo.RegistrationDetailItem;
import com.taobao.alijk.dr.resource.R;
import com.taobao.alijk.dr.view.OrderSimpleInfoView;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.JKPictureContainerView;
import com.taobao.alijk.view.watermark.TiledTextDrawable;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class RegistrationDetailActivity extends DdtBaseActivity implements RequestListener{
    /**
     * Filled from the intent extras "visitId" and "userId". Both stay null when the intent has no
     * extras, and they are passed to the request as they are.
     */
    private String visitId;
    private String userId;

    private PatientServiceBusiness business;

    /**
     * Made visible only in onSuccess, and only when the result is non-null.
     */
    private View                  scrollView;
    private LinearLayout          waterMarkRoot;
    private TextView              statusTip;
    private TextView              status;
    private TextView              visitTime;
    private TextView              visitLocation;
    private TextView              patientName;
    private TextView              patientPhone;

    private OrderSimpleInfoView   orderInfo;
    private TextView              diseaseDescription;
    private JKPictureContainerView diseaseImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_dr_patient_service_registration_detail);
        showTitle(getString(R.string.selvodor_dr_ps_activity_registration_title));
        // This order matters: the ids must be read and the business object created before
        // showLoading, because showLoading sends visitId and userId through business.
        getConversationInfo();
        getContainer();
        initBusiness();
        showLoading();
    }


    private void initBusiness() {
        business = new PatientServiceBusiness();
        business.setRemoteBusinessRequestListener(this);
    }

    private void getConversationInfo(){
        Intent intent = getIntent();
        // Both the intent and its extras are checked, so a launch without extras leaves the ids
        // null instead of throwing.
        if(intent!=null && intent.getExtras()!=null){
            Bundle bundle = intent.getExtras();
            this.visitId = bundle.getString("visitId");
            this.userId = bundle.getString("userId");
        }
    }

    private void getContainer() {
        this.scrollView = findViewById(R.id.selvodor_dr_patient_service_scroll);
        this.waterMarkRoot = (LinearLayout) findViewById(R.id.selvodor_dr_patient_service_water_mark_root);
        this.statusTip = (TextView) findViewById(R.id.selvodor_dr_patient_service_status_tip);
        this.status = (TextView) findViewById(R.id.selvodor_dr_patient_service_status);
        this.visitTime = ((TextView) findViewById(R.id.selvodor_dr_patient_service_visit_time));
        this.visitLocation = ((TextView) findViewById(R.id.selvodor_dr_patient_service_visit_location));
        this.patientName = ((TextView) findViewById(R.id.selvodor_dr_patient_service_patient_name));
        this.patientPhone = ((TextView) findViewById(R.id.selvodor_dr_patient_service_patient_phone));

        this.orderInfo = (OrderSimpleInfoView) findViewById(R.id.selvodor_dr_patient_service_order_info);

        this.diseaseDescription = (TextView) findViewById(R.id.selvodor_dr_patient_service_disease_description);
        this.diseaseImages = (JKPictureContainerView) findViewById(R.id.selvodor_dr_patient_service_disease_description_images);
        // The image grid width is the display width in pixels minus the pixel value of 30 dip,
        // taken from the application context.
        diseaseImages.setContainerWidth(SystemUtils.getDisplayMetrics2().widthPixels - SystemUtils.dipToPixels(GlobalConfig.getApplication().getApplicationContext(), 30.0F));

        // The watermark root gets a drawable built from itself, with text colour 0xFFF2F2F2 on an
        // opaque white background.
        TiledTextDrawable.Builder builder = new TiledTextDrawable.Builder(waterMarkRoot);
        builder.setTextColor(0xFFF2F2F2);
        builder.setBackgroundColor(0xFFFFFFFF);
        this.waterMarkRoot.setBackgroundDrawable(builder.build());
    }

    /**
     * Calls the base-class beginAudioUpload and then issues the detail request. The answer comes
     * back asynchronously to onSuccess or onError.
     */
    private void showLoading() {
        beginAudioUpload();
        business.getRegistrationDetail(visitId, userId);
    }

    @Override
    public void onRefreshBtnClicked(View view){
        showLoading();
    }

    @Override
    public void onError(RemoteRequest request, Object userParams, int errorCode, MtopResponse response) {
        showNetworkError();
        showError();
        // When the session has expired, the method returns before onShow and the toast.
        if(isSessionExpired(response)){
            return;
        }
        onShow();
        showToast(response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object userParams, int errorCode, Object result) {
        showNetworkError();
        showError();
        // The result must be a RegistrationDetailOutData or the cast throws. A null result takes
        // the else branch, calls onShow and leaves the scroll view hidden.
        RegistrationDetailOutData vo = (RegistrationDetailOutData) result;
        if(vo != null){
            this.scrollView.setVisibility(View.VISIBLE);
            statusTip.setText(getOrderStatusText(vo.orderStatus));
            status.setText(vo.serviceStatusText);
            // Both levels of the nested object are checked. If either is missing, the visit and
            // patient fields keep whatever the layout gave them.
            if(vo.serviceFulfilBizExtendVO != null && vo.serviceFulfilBizExtendVO.patientRegistrationVO != null){
                visitLocation.setText(vo.serviceFulfilBizExtendVO.patientRegistrationVO.hospitalAlias);
                visitTime.setText(vo.serviceFulfilBizExtendVO.patientRegistrationVO.dateSegment);
                patientName.setText(vo.serviceFulfilBizExtendVO.patientRegistrationVO.patientRegisterName);
                patientPhone.setText(vo.serviceFulfilBizExtendVO.patientRegistrationVO.patientRegisterMobile);
            }

            // The order card is shown only when item data exists, and it is hidden with GONE
            // otherwise.
            if(vo.itemVO != null){
                this.orderInfo.setVisibility(View.VISIBLE);
                this.orderInfo.setImageUrl(vo.itemVO.itemPicUrl);
                this.orderInfo.setTitleText(vo.itemVO.itemName);
                this.orderInfo.setLabelText(getString(R.string.selvodor_dr_ps_registration_service_mode));
            }else{
                this.orderInfo.setVisibility(View.GONE);
            }

            // The price and channel price are set only when price data is present. The
            // pay-to-hospital tip below is set in every case.
            if(vo.priceDO != null){
                this.orderInfo.setPrice(vo.priceDO.sellerIncome);

                this.orderInfo.setChannelPrice(vo.priceDO.sellerDisplayText);
            }
            this.orderInfo.setPriceTip(getString(R.string.selvodor_dr_ps_registration_price_tip_pay_to_hospital));

            // Only the first dialog entry is used. A missing or empty list leaves the description
            // and images untouched.
            if(vo.serviceFulfilBizExtendVO != null && vo.serviceFulfilBizExtendVO.dialogVOList!=null && vo.serviceFulfilBizExtendVO.dialogVOList.size()>0){
                RegistrationDetailItem item = vo.serviceFulfilBizExtendVO.dialogVOList.get(0);
                this.diseaseDescription.setText(item.text);
                if(!TextUtils.isEmpty(item.pic)){
                    // The pic field is a comma-separated list. For example, "a.jpg,b.jpg" gives
                    // the container two pictures.
                    this.diseaseImages.setPicturesInContainer(item.pic.split(","));
                }
            }
        }else{
            onShow();
        }
    }

    /**
     * Maps a status code to display text in two steps, code to flag and then flag to string. For
     * example, "REFUNDING" gives 3 and the service-close text, "PAID" gives 5 and the
     * service-complete text, and null, empty or unknown codes give "".
     */
    public String getOrderStatusText(String status){
        if(TextUtils.isEmpty(status)){
            return "";
        }

        String statusText = "";
        int flag = -1;
        // The emptiness check above must come first, because a switch on a null String throws
        // NullPointerException.
        switch(status){
            case "WAIT_DIAGNOSE":
                flag = 0;
                break;
            case "PAID":
                flag = 5;
                break;
            case "DIAGNOSED":
                flag = 4;
                break;
            case "REFUNDING":
                flag = 3;
                break;
            case "CANCELED":
                flag = 1;
                break;
            case "REFUNDED":
                flag = 2;
                break;
        }

        // Flags 1, 2 and 3 all produce the same close text. Any code not listed keeps the flag at
        // -1 and matches no case.
        switch (flag) {
            case 0 :
                statusText = getString(R.string.selvodor_dr_ps_registration_order_status_wait_service);
                break;

            case 1 :
            case 2 :
                statusText = getString(R.string.selvodor_dr_ps_registration_order_status_service_close);
                break;

            case 3 :
                statusText = getString(R.string.selvodor_dr_ps_registration_order_status_service_close);
                break;

            case 4 :
            case 5 :
                statusText = getString(R.string.selvodor_dr_ps_registration_order_status_service_complete);
                break;
        }
        return statusText;
    }

    @Override
    public void onDestroy() {
        // The listener is cleared so that no callback reaches the destroyed activity. Nulling the
        // field makes a repeated call skip this block.
        if(business != null){
            business.destroy();
            business.setRemoteBusinessRequestListener(null);
            business = null;
        }
        super.onDestroy();
    }
}
