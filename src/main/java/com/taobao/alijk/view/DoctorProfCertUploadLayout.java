/*
 * Collects a doctor's practice-certificate photos and certificate number for a form. It starts
 * with two upload views from the layout, keeps them and any added later in uploadViews in index
 * order, and reads their image URLs back as one comma-joined string. The view registers itself as
 * the listener of its own UserBusiness, so results come back through onSuccess and onError, which
 * either fill the number field with the returned code or turn its hint red for manual entry.
 * validate checks uploads, URLs and the number in that order, and release destroys the business
 * object and drops the listener.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alijk.dr.portal.R;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.out.OCROutData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;

/***
 *
 * 医生执业证上传组件
 *
 */
public class DoctorProfCertUploadLayout extends LinearLayout implements RequestListener {

    private JKUploadPictureFullView uploadViewOne;

    private JKUploadPictureFullView uploadViewTwo;

    private TextView addButton;

    TextView profCertNumView;

    private LinearLayout container;

    private ArrayList<JKUploadPictureFullView> uploadViews = new ArrayList<>();

    UserBusiness userBusiness;

    public DoctorProfCertUploadLayout(Context context) {
        super(context);
        initView();
    }

    public DoctorProfCertUploadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DoctorProfCertUploadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The business object is created and wired to this view before anything else, so any
        // response is delivered to onSuccess or onError below.
        userBusiness = new UserBusiness();
        userBusiness.setRemoteBusinessRequestListener(this);

        inflate(getContext(), R.layout.selvodor_doctor_prof_cert_upload_layout, this);
        container = (LinearLayout) findViewById(R.id.container);
        uploadViewOne = (JKUploadPictureFullView) findViewById(R.id.upload_view_one);
        uploadViewOne.setWaitUploadBtnText("点击上传医师执业证照片");
        uploadViewOne.setWaitUploadBg(getResources().getDrawable(R.drawable.selvodor_dr_portal_authentication_prof_cert_bg_1));
        // Only the first upload view gets a ProfCertUploadCallback; the second just gets its
        // button text and background.
        uploadViewOne.setOnUploadCallback(new ProfCertUploadCallback(this));
        uploadViewTwo = (JKUploadPictureFullView) findViewById(R.id.upload_view_two);
        uploadViewTwo.setWaitUploadBtnText("点击上传医师执业证照片");
        uploadViewTwo.setWaitUploadBg(getResources().getDrawable(R.drawable.selvodor_dr_portal_authentication_prof_cert_bg_2));
        addButton = (TextView) findViewById(R.id.add);
        addButton.setOnClickListener(new ProfCertUploadClickListener(this));
        profCertNumView = (TextView) findViewById(R.id.prof_cert_num);

        // The fixed views take indexes 0 and 1; views from addUploadView follow, which is the
        // index setProfCertImgUrl uses.
        uploadViews.add(uploadViewOne);
        uploadViews.add(uploadViewTwo);
    }

    /**
     * Builds an extra upload view 190 dp tall with a 15 dp top margin, registers it in uploadViews
     * and appends it to the container, so its list position and its screen position stay in step.
     */
    final JKUploadPictureFullView addUploadView() {

        JKUploadPictureFullView uploadView = new JKUploadPictureFullView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(getContext(), 190.0F));
        layoutParams.setMargins(0, SystemUtils.dp2px(getContext(), 15.0F), 0, 0);
        uploadView.setLayoutParams(layoutParams);
        uploadView.setWaitUploadBtnText("点击上传医师执业证照片");
        uploadView.setWaitUploadBg(getResources().getDrawable(R.drawable.selvodor_dr_portal_authentication_prof_cert_change_bg));

        uploadViews.add(uploadView);

        container.addView(uploadView);
        return uploadView;
    }

    @Override
    public void onSuccess(RemoteRequest arg0, Object arg1, int arg2, final Object object) {

        // The result object is cast straight to OCROutData, and an empty code counts as failure,
        // the same as onError. On success the hint is cleared and its colour set back to grey,
        // undoing a red hint from an earlier failure.
        OCROutData ocrOutData = (OCROutData) object;
        if (TextUtils.isEmpty(ocrOutData.code)) {
            showRecognizeFailed();
        } else {
            profCertNumView.setText(ocrOutData.code);
            profCertNumView.setHint("");
            profCertNumView.setHintTextColor(getResources().getColor(R.color.selvodor_ui_color_gray_cccccc));
        }

    }

    @Override
    public void onError(RemoteRequest arg0, Object arg1, int arg2, MtopResponse mtopResponse) {
        showRecognizeFailed();
    }

    /**
     * Shows a toast and switches the number field's hint to a red prompt; any text already typed
     * is left as it is.
     */
    private void showRecognizeFailed(){
        DialogHelper.showToastOrNetworkError("医师执业证号码解析失败，请手动输入");
        profCertNumView.setHint("未识别请再次输入");
        profCertNumView.setHintTextColor(getResources().getColor(R.color.selvodor_ui_color_red_ff4c44));
    }

    /**
     * 医生执业证信息是否合法
     */
    public boolean validate() {
        // The checks run in order and stop at the first failure, each with its own toast: a view
        // in upload state 1, then no image URL at all, then an empty number field, which also gets
        // a red hint.
        for (JKUploadPictureFullView view : uploadViews) {
            if (view.getUploadState() == 1) {
                DialogHelper.showToastOrNetworkError("医师执业证照片还未上传完成");
                return false;
            }
        }

        if (TextUtils.isEmpty(getProfCertImgUrls())) {
            DialogHelper.showToastOrNetworkError("请上传医师执业证");
            return false;
        }

        if (TextUtils.isEmpty(profCertNumView.getText())) {
            DialogHelper.showToastOrNetworkError("请输入医师执业证号码");
            profCertNumView.setHint("请输入医师执业证号码");
            profCertNumView.setHintTextColor(getResources().getColor(R.color.selvodor_ui_color_red_ff4c44));
            return false;
        }

        return true;
    }

    /***
     * 获取图片地址，用逗号分隔
     */
    public String getProfCertImgUrls() {
        // Skips views with no URL and puts a comma only between kept entries; for example, URLs
        // "a", "" and "b" give "a,b", and no URLs give an empty string.
        StringBuilder profCertImgUrl = new StringBuilder();
        for (int i = 0; i < uploadViews.size(); i++) {
            if (!TextUtils.isEmpty(uploadViews.get(i).getImageUrl())) {
                if (profCertImgUrl.length() != 0)
                    profCertImgUrl.append(",");
                profCertImgUrl.append(uploadViews.get(i).getImageUrl());
            }
        }
        return profCertImgUrl.toString();
    }


    /**
     * An index inside the list updates that view. Any larger index appends just one new view, so
     * index 5 with two views fills a new third view at position 2, not 5.
     */
    public void setProfCertImgUrl(String imgUrl, String fileUrl, int index) {
        if (index < uploadViews.size()) {
            uploadViews.get(index).setImageUrl(imgUrl, fileUrl);
        } else {
            JKUploadPictureFullView view = addUploadView();
            view.setImageUrl(imgUrl, fileUrl);
        }
    }

    public String getProfCertNum() {
        return profCertNumView.getText().toString();
    }

    public void setProfCertNum(String profCertNum) {
        profCertNumView.setText(profCertNum);
    }

    /**
     * Destroys the business object, detaches this listener and nulls the field; a second call does
     * nothing.
     */
    public void release() {
        if (userBusiness != null) {
            userBusiness.destroy();
            userBusiness.setRemoteBusinessRequestListener(null);
            userBusiness = null;
        }
    }

}
