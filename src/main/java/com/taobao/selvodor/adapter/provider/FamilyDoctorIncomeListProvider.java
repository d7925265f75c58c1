/*
 * Binds family-doctor income rows through a generated data-binding class. getItemView inflates the
 * binding for a new row or gets back the one attached to a recycled row. bindItemView sets the
 * item, this provider and an icon resource chosen from the item's categoryCode, and
 * executePendingBindings applies them at once. onItemClick posts a
 * FamilyDoctorIncomeListClickEvent on the default EventBus for every category except punishment
 * and supplementary. Each method first forwards to the static $ipChange handler when one is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.FamilyDoctorIncomeItem;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFamilyDoctorIncomeListItemBinding;
import com.taobao.selvodor.event.FamilyDoctorIncomeListClickEvent;

import de.greenrobot.event.EventBus;

public class FamilyDoctorIncomeListProvider implements IViewProvider {
    public static transient IpChange $ipChange;
    /**
     * Holds the context of the latest getItemView call.
     */
    private Context mContext;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, item, new Integer(position)});
        }
        mContext = context;
        SelvodorFamilyDoctorIncomeListItemBinding binding;
        if (convertView == null) {
            // Inflated with no parent. The root of the binding becomes the row view.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.selvodor_family_doctor_income_list_item, null, false);
            convertView = binding.getRoot();
        } else {
            // Gets back the binding that data binding attached to this row's root when it was
            // inflated.
            binding = DataBindingUtil.getBinding(convertView);
        }

        bindItemView(context, binding, item, position);
        // Forces the new variables into the views now rather than on a later frame, so the row is
        // drawn with this item's values.
        binding.executePendingBindings();
        return convertView;
    }

    private void bindItemView(Context context, SelvodorFamilyDoctorIncomeListItemBinding bi, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Lcom/taobao/selvodor/dr/consult/databinding/SelvodorFamilyDoctorIncomeListItemBinding;Ljava/lang/Object;I)V", new Object[]{this, context, bi, item, new Integer(position)});
            return;
        }
        // A null item leaves every binding variable as it was, so a recycled row keeps its old
        // values.
        if (item == null) {
            return;
        }

        // The cast has no check, so every non-null item given to this provider must be a
        // FamilyDoctorIncomeItem.
        FamilyDoctorIncomeItem incomeItem = (FamilyDoctorIncomeItem) item;
        bi.setData(incomeItem);
        // Passes the provider itself as a binding variable, making its public methods such as
        // onItemClick reachable from the binding.
        bi.setProvider(this);

        // Stays 0 when the code matches none of the six values. Calling equals on the literal
        // means a null categoryCode just falls through. Example: "FAMILY_DOCTOR_COMMENT" gives the
        // review icon, and an unknown code gives 0.
        int resImgId = 0;
        if ("FAMILY_DOCTOR_DIAGNOSIS".equals(incomeItem.categoryCode)) {
            resImgId = R.drawable.selvodor_dr_consult_income_ic_family_doctor_diagnosis;
        } else if ("FAMILY_DOCTOR_ORDER_SUCCESS".equals(incomeItem.categoryCode)) {
            resImgId = R.drawable.selvodor_dr_consult_income_ic_family_doctor_service;
        } else if ("FAMILY_DOCTOR_INCENTIVE".equals(incomeItem.categoryCode)) {
            resImgId = R.drawable.selvodor_dr_consult_income_ic_family_doctor_award;
        } else if ("FAMILY_DOCTOR_COMMENT".equals(incomeItem.categoryCode)) {
            resImgId = R.drawable.selvodor_dr_consult_income_ic_family_doctor_review;
        } else if ("FAMILY_DOCTOR_PUNISH".equals(incomeItem.categoryCode)) {
            resImgId = R.drawable.selvodor_dr_consult_income_ic_family_doctor_publish;
        } else if ("FAMILY_DOCTOR_SUPPLEMENTARY".equals(incomeItem.categoryCode)) {
            resImgId = R.drawable.selvodor_dr_consult_income_ic_family_doctor_supplementary;
        }
        bi.setResImgId(resImgId);
    }

    /**
     * Reads data.categoryCode directly, so data must be non-null.
     */
    public void onItemClick(FamilyDoctorIncomeItem data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemClick.(Lcom/taobao/selvodor/business/out/FamilyDoctorIncomeItem;)V", new Object[]{this, data});
            return;
        }

        // Punishment and supplementary items have no detail page
        if (!"FAMILY_DOCTOR_PUNISH".equals(data.categoryCode)
                && !"FAMILY_DOCTOR_SUPPLEMENTARY".equals(data.categoryCode)) {
            // The event carries the item's categoryName, not its code.
            EventBus.getDefault().post(new FamilyDoctorIncomeListClickEvent(data.categoryName));
        }
    }
}
