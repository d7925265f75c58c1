/*
 * Collects a doctor's name and ID card details through an ID card layout, submits them for
 * real-name authentication, then opens a face verification guide page. The intent supplies an
 * optional prefilled name and a hasWithDrawPassword flag, which is passed on in the next page's
 * URL. Submission runs only when the layout's own validation passes, and the success callback
 * reacts only to action 38.
 */
package com.taobao.selvodor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.portal.R;
import com.taobao.selvodor.dr.portal.databinding.SelvodorActRealNameInfoBinding;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.business.UserBusiness;
import com.taobao.ecoupon.business.in.AuthenticationInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class RealNameInfoActivity extends DdtBaseActivity implements RequestListener {

	private UserBusiness userBusiness;
	private SelvodorActRealNameInfoBinding binding;
	private boolean hasWithDrawPassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTitle("实名认证");
		initViews();
		userBusiness = new UserBusiness();
		userBusiness.setRemoteBusinessRequestListener(this);
		// Only the exact string "1" counts as true; a missing extra gives false.
		hasWithDrawPassword = "1".equals(getIntent().getStringExtra("hasWithDrawPassword"));
	}

	private void initViews() {
		binding = DataBindingUtil.setContentView(this,R.layout.selvodor_act_real_name_info);
		binding.idCardLayout.enableNameInput();
		
		String doctorName = getIntent().getStringExtra("doctorName");
		// A missing name is shown as an empty field, which the user can edit because name input is
		// enabled above.
		binding.idCardLayout.setNameText(TextUtils.isEmpty(doctorName) ? "" : doctorName);
	}

	/**
	 * Only passes on the ID card layout's own validation result.
	 */
	private boolean getConversationInfo() {
		if (!binding.idCardLayout.validateInput()) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the request only after validation passes, from the stored doctor id and the layout's
	 * name, card number and front and back image URLs.
	 */
	private void getContainer() {
		if (getConversationInfo()) {
			beginAudioUpload();
			AuthenticationInData info = new AuthenticationInData();
			info.doctorId = DoctorPrefs.getInstance().getDoctorId();
			info.doctorName = binding.idCardLayout.getNameText();
			info.idCardFrontImgUrl = binding.idCardLayout.getIdCardFrontImgUrl();
			info.idCardBackImgUrl = binding.idCardLayout.getIdCardBackImgUrl();
			info.idCardNo = binding.idCardLayout.getIdCardNum();
			userBusiness.updateAuthentication(info);
		}
	}

	public void onClickSubmit(View view) {
		getContainer();
	}

	@Override
	public void onError(RemoteRequest remoteRequest, Object _jsonArg, int action, MtopResponse response) {
		showError();
		DialogHelper.showToastOrNetworkError(response.getRetMsg());
	}

	@Override
	public void onSuccess(RemoteRequest remoteRequest, Object _jsonArg, int action, Object _result) {
		showError();
		// finish() only schedules the close, so this activity can still serve as the context for
		// opening the guide page. The URL passes the withdraw-password flag as 1 or 0, and
		// hasVerified=0.
		if (action == 38) {
			finish();
			String startUrl = "akdoctor://page.akdoctor/flutter/faceVerifyGuide?hasWithDrawPassword=" + (hasWithDrawPassword ? "1" : "0") + "&hasVerified=0";
			PageRouter.openPage(this, startUrl, false);
		}
	}


	@Override
	protected void onDestroy() {
		// Releases the ID card layout's business, then destroys the user business and detaches
		// this listener before dropping the reference.
		binding.idCardLayout.releaseBusiness();
		if(null != userBusiness){
			userBusiness.destroy();
			userBusiness.setRemoteBusinessRequestListener(null);
			userBusiness = null;
		}
		super.onDestroy();
	}
}
