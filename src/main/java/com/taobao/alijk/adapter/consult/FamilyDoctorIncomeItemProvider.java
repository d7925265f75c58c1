/*
 * Renders family doctor income rows with data binding and routes row clicks to the default
 * EventBus. getView inflates or recovers the row binding. bindItem attaches the item, registers
 * this provider as the binding's list handler and picks an icon from the category code.
 * postListClickEvent posts the click, except for the punishment and supplementary categories,
 * which get an icon but post nothing.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.selvodor.business.out.FamilyDoctorIncomeItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFamilyDoctorIncomeListItemBinding;
import com.taobao.selvodor.event.FamilyDoctorIncomeListClickEvent;

import de.greenrobot.event.EventBus;

public class FamilyDoctorIncomeItemProvider implements ViewProvider {
    private Context context;
    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        SelvodorFamilyDoctorIncomeListItemBinding binding;
        this.context = context;
        View view = convertView;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), ConsultResources.Layout2.selvodor_family_doctor_income_list_item, null, false);
            view = binding.getRoot();
        } else {
            binding = (SelvodorFamilyDoctorIncomeListItemBinding) DataBindingUtil.getBinding(convertView);
        }
        bindItem(context, binding, data, position);
        binding.executePendingBindings();
        return view;
    }

    private void bindItem(Context context, SelvodorFamilyDoctorIncomeListItemBinding binding, Object data, int position) {
        if (data == null) {
            return;
        }
        FamilyDoctorIncomeItem item = (FamilyDoctorIncomeItem) data;
        binding.setItem(item);
        // Exposes this provider to the layout's bound expressions, which is how postListClickEvent
        // can be reached from the row.
        binding.setListHandler(this);
        // Stays 0 for any category code not listed below, including null, and that 0 is what the
        // binding receives.
        int callPhone_resid = 0;
        // Each known category code maps to one drawable. Calling equals on the literal means a
        // null categoryCode simply matches nothing.
        if ("FAMILY_DOCTOR_DIAGNOSIS".equals(item.categoryCode)) {
            callPhone_resid = ConsultResources.DrawableRes.selvodor_dr_consult_income_ic_family_doctor_diagnosis;
        } else if ("FAMILY_DOCTOR_ORDER_SUCCESS".equals(item.categoryCode)) {
            callPhone_resid = ConsultResources.DrawableRes.selvodor_dr_consult_income_ic_family_doctor_service;
        } else if ("FAMILY_DOCTOR_INCENTIVE".equals(item.categoryCode)) {
            callPhone_resid = ConsultResources.DrawableRes.selvodor_dr_consult_income_ic_family_doctor_award;
        } else if ("FAMILY_DOCTOR_COMMENT".equals(item.categoryCode)) {
            callPhone_resid = ConsultResources.DrawableRes.selvodor_dr_consult_income_ic_family_doctor_review;
        } else if ("FAMILY_DOCTOR_PUNISH".equals(item.categoryCode)) {
            callPhone_resid = ConsultResources.DrawableRes.selvodor_dr_consult_income_ic_family_doctor_publish;
        } else if ("FAMILY_DOCTOR_SUPPLEMENTARY".equals(item.categoryCode)) {
            callPhone_resid = ConsultResources.DrawableRes.selvodor_dr_consult_income_ic_family_doctor_supplementary;
        }
        // The drawable id goes through the position setter, so the layout's position variable
        // holds an icon resource, not a list index.
        binding.setPosition(callPhone_resid);
    }

    public void postListClickEvent(FamilyDoctorIncomeItem item) {
        // Only categories other than punishment and supplementary post the event, carrying
        // categoryName. Clicks on those two categories do nothing.
        if (!"FAMILY_DOCTOR_PUNISH".equals(item.categoryCode)
                && !"FAMILY_DOCTOR_SUPPLEMENTARY".equals(item.categoryCode)) {
            EventBus.getDefault().post(new FamilyDoctorIncomeListClickEvent(item.categoryName));
        }
    }

}
