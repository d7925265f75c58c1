/*
 * Binds income records to a data-binding list row and handles taps on them. getView inflates
 * through DataBindingUtil the first time and reuses the attached binding for recycled views. It
 * also stores the Context in a field, which onItemClick needs later to start activities, so
 * getView must run before any click. bindItem passes the item, this adapter as click target, and
 * an icon resource chosen by categoryCode. onItemClick logs a tracking event based on the current
 * page and opens a screen chosen by categoryCode.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ViewProvider;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.alijk.activity.FamilyDoctorIncomeActivity;
import com.taobao.alijk.activity.PayAndPhoneIncomeActivity;
import com.taobao.alijk.activity.PhoneConsultDetailActivity;
import com.taobao.selvodor.business.out.ConsultIncomeItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.alijk.dr.consult.databinding.SelvodorConsultIncomeListItemBinding;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.YearMonthUtils;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.ut.mini.UTPageHitHelper;

public class IncomeItemAdapter implements ViewProvider {
	private Context context;

	@Override
	public View getView(Context context, View view, LayoutInflater inflater, Object item, int position) {
		// Keeps the most recent Context so onItemClick, which takes only the item, can start
		// activities with it.
		this.context = context;
		SelvodorConsultIncomeListItemBinding binding;
		if (view == null) {
			binding = DataBindingUtil.inflate(LayoutInflater.from(context),
					ConsultResources.Layout2.selvodor_consult_income_list_item, null, false);
			view = binding.getRoot();
		} else {
			// A recycled view returns the binding that was attached to it when it was inflated
			// through DataBindingUtil.
			binding = DataBindingUtil.getBinding(view);
		}

		bindItem(context, binding, item, position);

		// Applies the new binding values right away, so the row is measured and returned with the
		// current item's data instead of waiting for the next frame.
		binding.executePendingBindings();
		return view;
	}

	private void bindItem(Context context, SelvodorConsultIncomeListItemBinding binding, Object item, int position) {
		if (item == null) {
			return;
		}
		ConsultIncomeItem incomeItem = (ConsultIncomeItem) item;
		binding.setItem(incomeItem);
		binding.setClickListener(this);
		// An unknown or null categoryCode leaves resId at 0, and that value is still passed to the
		// binding.
		int resId = 0;
		if ("advisory_paid".equals(incomeItem.categoryCode)) {
			resId = ConsultResources.DrawableRes2.selvodor_dr_consult_income_ic_paid;
		} else if ("advisory_telephone".equals(incomeItem.categoryCode)) {
			resId = ConsultResources.DrawableRes2.selvodor_dr_consult_income_ic_phone;
		} else if ("health_qa_answer".equals(incomeItem.categoryCode)) {
			resId = ConsultResources.DrawableRes2.selvodor_dr_consult_income_ic_peek;
		} else if ("advisory_paid_standard".equals(incomeItem.categoryCode)) {
			resId = ConsultResources.DrawableRes2.selvodor_dr_consult_income_ic_grab;
		} else if ("advisory_paid_telephone_month_sum".equals(incomeItem.categoryCode)) {
			resId = ConsultResources.DrawableRes2.selvodor_dr_consult_income_ic_month;
		} else if ("family_doctor_month_sum".equals(incomeItem.categoryCode)) {
			resId = ConsultResources.DrawableRes2.selvodor_dr_consult_income_ic_family_doctor_month;
		} else if ("FAMILY_DOCTOR_DIAGNOSIS".equals(incomeItem.categoryCode)) {
			resId = ConsultResources.DrawableRes2.selvodor_dr_consult_income_ic_family_doctor_diagnosis;
		} else if ("FAMILY_DOCTOR_ORDER_SUCCESS".equals(incomeItem.categoryCode)) {
			resId = ConsultResources.DrawableRes2.selvodor_dr_consult_income_ic_family_doctor_service;
		} else if ("FAMILY_DOCTOR_INCENTIVE".equals(incomeItem.categoryCode)) {
			resId = ConsultResources.DrawableRes2.selvodor_dr_consult_income_ic_family_doctor_award;
		} else if ("FAMILY_DOCTOR_COMMENT".equals(incomeItem.categoryCode)) {
			resId = ConsultResources.DrawableRes2.selvodor_dr_consult_income_ic_family_doctor_review;
		}
		// The chosen drawable id goes to the binding through its position variable.
		binding.setPosition(resId);
	}

	public void onItemClick(ConsultIncomeItem incomeItem) {
		// The tracking event depends on the current page name. Any other page logs nothing but
		// still goes on to open a screen.
		if ("Page_My_Already_Income_Month_Button".equals(UTPageHitHelper.getInstance().getCurrentPageName())) {
			UTHelper.trackEvent("Page_My_Already_Income_Item_Click_Button");
		} else if ("Page_My_Will_Income".equals(UTPageHitHelper.getInstance().getCurrentPageName())) {
			UTHelper.trackEvent("Page_My_Will_Income_Item_Click_Button");
		}
		Bundle bundle = new Bundle();
		// These three categories open ConsultDetailActivity with the session id as consultId, plus
		// the order, visit, patient and index ids.
		if ("advisory_paid".equals(incomeItem.categoryCode) ||
				"health_qa_answer".equals(incomeItem.categoryCode) ||
				"advisory_paid_standard".equals(incomeItem.categoryCode)) {
			bundle.putString("consultId", incomeItem.sessionId);
			bundle.putString("orderId", incomeItem.orderId);
			bundle.putString("visitId", incomeItem.visitId);
			bundle.putString("userId", incomeItem.patientUserId);
			bundle.putString("userIndexId", incomeItem.userIndexId);
			ActivityJumpUtil.getInstance().openActivityWithBundle(context, ConsultDetailActivity.class, bundle);
		} else if ("advisory_telephone".equals(incomeItem.categoryCode)) {
			bundle.putString("userId", incomeItem.patientUserId);
			bundle.putString("visitId", incomeItem.visitId);
			ActivityJumpUtil.getInstance().openActivityWithBundle(context, PhoneConsultDetailActivity.class, bundle);
		} else if ("advisory_paid_telephone_month_sum".equals(incomeItem.categoryCode)) {
			// Monthly sums pass dateStr, normalized by YearMonthUtils, as billCycle.
			bundle.putString("billCycle", YearMonthUtils.normalizeYearMonth(incomeItem.dateStr));
			ActivityJumpUtil.getInstance().openActivityWithBundle(context, PayAndPhoneIncomeActivity.class, bundle);
		} else if ("family_doctor_month_sum".equals(incomeItem.categoryCode)) {
			// Categories with no branch here, such as the FAMILY_DOCTOR_ codes, open no screen.
			bundle.putString("billCycle", YearMonthUtils.normalizeYearMonth(incomeItem.dateStr));
			ActivityJumpUtil.getInstance().openActivityWithBundle(context, FamilyDoctorIncomeActivity.class, bundle);
		}
	}
}
