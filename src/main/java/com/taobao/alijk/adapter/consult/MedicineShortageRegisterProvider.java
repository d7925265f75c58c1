/*
 * Renders rows for registered shortage drugs through data binding. getView inflates a row binding
 * for a new view or recovers it from a recycled one. bindItem hands the
 * RegisterShortageDrugResultItem to the binding, and executePendingBindings applies it at once so
 * a reused row shows the new item immediately.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.selvodor.business.out.RegisterShortageDrugOutData;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorMedicineShortageRegisterSuccessListItemBinding;

public class MedicineShortageRegisterProvider implements ViewProvider {

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        SelvodorMedicineShortageRegisterSuccessListItemBinding binding;
        View view = convertView;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), ConsultResources.Layout2.selvodor_medicine_shortage_register_success_list_item, null, false);
            view = binding.getRoot();
        } else {
            // A recycled view must carry this binding type, as created in the other branch.
            binding = (SelvodorMedicineShortageRegisterSuccessListItemBinding) DataBindingUtil.getBinding(convertView);
        }
        bindItem(context, binding, data, position);
        binding.executePendingBindings();
        return view;
    }

    private void bindItem(Context context, SelvodorMedicineShortageRegisterSuccessListItemBinding binding, Object data, int position) {
        // With null data the binding keeps whatever item it held before.
        if (data == null) {
            return;
        }
        // Any data object that is not this result item type throws ClassCastException here.
        RegisterShortageDrugOutData.RegisterShortageDrugResultItem item = (RegisterShortageDrugOutData.RegisterShortageDrugResultItem) data;
        binding.setData(item);
    }
}
