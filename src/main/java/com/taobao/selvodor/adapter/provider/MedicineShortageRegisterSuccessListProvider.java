/*
 * Draws one result row after registering a drug shortage, using data binding. getItemView inflates
 * a new binding, or gets the binding back from a recycled root view, then sets the item on it. It
 * runs pending bindings before returning, so the view already holds the row's values.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.taobao.selvodor.business.out.RegisterShortageDrugOutData;
import com.taobao.selvodor.dr.consult.databinding.SelvodorMedicineShortageRegisterSuccessListItemBinding;

public class MedicineShortageRegisterSuccessListProvider implements IViewProvider {
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object listItemData, int i) {
        SelvodorMedicineShortageRegisterSuccessListItemBinding binding;
        if (convertView == null) {
            // The inflater comes from the passed context rather than from the layoutInflater
            // parameter.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.selvodor_medicine_shortage_register_success_list_item,
                    null, false);
            convertView = binding.getRoot();

        } else {
            // Works only for roots that DataBindingUtil inflated, which holds for views created by
            // this provider.
            binding = DataBindingUtil.getBinding(convertView);
        }
        bindItemView(context, binding, listItemData, i);
        // Without this call, binding updates wait for the next frame. The list could then measure
        // and draw the row with the previous item's values.
        binding.executePendingBindings();
        return convertView;
    }

    private void bindItemView(Context context, SelvodorMedicineShortageRegisterSuccessListItemBinding binding, Object listItemData, int i) {
        // Null data leaves the recycled binding showing its previous item.
        if (listItemData == null) {
            return;
        }
        // Non-null data must be a RegisterShortageDrugResultItem, or the cast throws
        // ClassCastException.
        RegisterShortageDrugOutData.RegisterShortageDrugResultItem item = (RegisterShortageDrugOutData.RegisterShortageDrugResultItem) listItemData;
        binding.setData(item);
    }
}
