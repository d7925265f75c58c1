/*
 * A form block for identity card verification, with two image upload slots, an ID number field and
 * an optional name field. Only the front slot is given an upload callback that holds this view.
 * Recognition results from userBusiness arrive in onSuccess or onError, which either fill the
 * fields or mark them with red retry hints. Callers call enableNameInput to add the name to the
 * form, validateInput before submitting, the getters and setters to move values in and out, and
 * releaseBusiness when they are done with the view.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.out.OCROutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class DoctorIdCardUploadLayout extends LinearLayout implements RequestListener {

    private JKUploadPictureFullView frontImageView;
    private JKUploadPictureFullView backImageView;
    EditText nameEdit;
    EditText idCardNumEdit;
    UserBusiness userBusiness;
    private LinearLayout nameLayout;
    /**
     * False by default: name errors stay silent and the name is not validated until
     * enableNameInput sets this flag.
     */
    boolean nameRequired = false;

    public DoctorIdCardUploadLayout(Context context) {
        super(context);
        initViews();
    }

    public DoctorIdCardUploadLayout(Context context,  AttributeSet attrs) {
        super(context,attrs);
        initViews();
    }

    public DoctorIdCardUploadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initViews();
    }

    /**
     * Shared by all three constructors. The business object is created before inflation with this
     * view as its listener, so results of its requests come back to onSuccess and onError.
     */
    private void initViews(){
        userBusiness = new UserBusiness();
        userBusiness.setRemoteBusinessRequestListener(this);

        inflate(getContext(), PortalResources.Layout2.selvodor_doctor_id_card_upload_layout, this);

        frontImageView = findViewById(PortalResources.Id.upload_front_view);
        frontImageView.setWaitUploadBtnText("点击上传身份证正面照片");
        frontImageView.setWaitUploadBg(getResources().getDrawable(PortalResources.Drawable2.selvodor_dr_portal_authentication_id_card_front_bg));
        // Only the front slot gets an upload callback, and it receives this view; the back slot
        // has none.
        frontImageView.setOnUploadCallback(new IdCardUploadCallback(this));

        backImageView = findViewById(PortalResources.Id.upload_back_view);
        backImageView.setWaitUploadBtnText("点击上传身份证反面照片");
        backImageView.setWaitUploadBg(getResources().getDrawable(PortalResources.Drawable2.selvodor_dr_portal_authentication_id_card_back_bg));

        idCardNumEdit = findViewById(PortalResources.Id.id_card_num);
        nameLayout = findViewById(PortalResources.Id.name_layout);
        nameEdit = findViewById(PortalResources.Id.name);
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o1) {
        // The result object is cast directly to OCROutData, and each field is handled on its own.
        // An empty card number gets the error hint; a recognized one is written in, and its hint
        // is cleared and reset to gray, which undoes an earlier red hint. The name follows the
        // same pattern.
        OCROutData ocrOutData = (OCROutData) o1;
        if (TextUtils.isEmpty(ocrOutData.cardNo)){
            showIdCardNumError();
        } else {
            idCardNumEdit.setText(ocrOutData.cardNo);
            idCardNumEdit.setHint("");
            idCardNumEdit.setHintTextColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_gray_cccccc));
        }
        if (TextUtils.isEmpty(ocrOutData.name)){
            showNameError();
        } else {
            nameEdit.setText(ocrOutData.name);
            nameEdit.setHint("");
            nameEdit.setHintTextColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_gray_cccccc));
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // A failed request marks both fields, but the name part shows nothing unless nameRequired
        // is set.
        showIdCardNumError();
        showNameError();
    }

    private void showIdCardNumError(){
        DialogHelper.showToastOrNetworkError("身份证号码解析失败，请手动输入");
        idCardNumEdit.setHint("未识别请再次输入");
        idCardNumEdit.setHintTextColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_red_ff4c44));
    }

    private void showNameError(){
        // Silent unless the name input was enabled, so a form without a name never shows name
        // errors.
        if (nameRequired) {
            DialogHelper.showToastOrNetworkError("身份证姓名解析失败，请手动输入");
            nameEdit.setHint("未识别请再次输入");
            nameEdit.setHintTextColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_red_ff4c44));
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure with one toast: front image,
     * back image, name when required, then ID number. The text fields are only checked for
     * emptiness, so any non-empty number passes here.
     */
    public boolean validateInput(){
        if (!frontImageView.isUploadSuccess()){
            DialogHelper.showToastOrNetworkError("请上传身份证正面照片");
            return false;
        }
        if (!backImageView.isUploadSuccess()){
            DialogHelper.showToastOrNetworkError("请上传身份证反面照片");
            return false;
        }
        if (nameRequired && TextUtils.isEmpty(nameEdit.getText())){
            DialogHelper.showToastOrNetworkError("请输入正确的姓名");
            nameEdit.setHint("请输入正确的姓名");
            nameEdit.setHintTextColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_red_ff4c44));
            return false;
        }
        if (TextUtils.isEmpty(idCardNumEdit.getText())){
            DialogHelper.showToastOrNetworkError("请输入正确的身份证号码");
            idCardNumEdit.setHint("请输入正确的身份证号码");
            idCardNumEdit.setHintTextColor(getResources().getColor(PortalResources.Color2.selvodor_ui_color_red_ff4c44));
            return false;
        }

        return true;
    }

    public void enableNameInput(){
        // Nothing turns this flag off again; once it is enabled, validateInput requires a name.
        nameRequired = true;
        nameLayout.setVisibility(View.VISIBLE);
    }

    public String getIdCardFrontImgUrl(){
        return frontImageView.getImageUrl();
    }
    public void setIdCardFrontImgUrl(String id, String url) {
        frontImageView.setImageUrl(id, url);
    }

    public String getIdCardBackImgUrl(){
        return backImageView.getImageUrl();
    }
    public void setIdCardBackImgUrl(String id, String url) {
        backImageView.setImageUrl(id, url);
    }

    public String getIdCardNum(){
        return idCardNumEdit.getText().toString();
    }
    public void setIdCardNum(String idCardNum){
        idCardNumEdit.setText(idCardNum);
    }

    public void setNameText(String name){
        nameEdit.setText(name);
    }

    public String getNameText(){
        return nameEdit.getText().toString();
    }

    /**
     * Destroys the request object and detaches this view as its listener. The field is then set to
     * null, so a second call does nothing.
     */
    public void releaseBusiness() {
        if(userBusiness != null) {
            userBusiness.destroy();
            userBusiness.setRemoteBusinessRequestListener(null);
            userBusiness = null;
        }
    }
}
