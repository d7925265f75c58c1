/*
 * Builds and rebinds list rows for commonly used medicines through data binding. getView inflates
 * a new row only when no recycled view is given; otherwise it recovers the binding stored on the
 * recycled view. bindItem then fills that binding from a CommonlyUsedMedicineItem and attaches
 * fresh listeners on each bind: a delete listener on the swipe menu, and on the add area either a
 * select listener or, when the item is at its count limit, one that only shows a toast.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.selvodor.business.out.CommonlyUsedMedicineItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorPrescribeMedicineCommonlyUsedListItemBinding;

public class CommonlyUsedMedicineProvider implements ViewProvider {

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {

        SelvodorPrescribeMedicineCommonlyUsedListItemBinding binding;
        View view = convertView;
        // A recycled view is assumed to come from this provider, so getBinding yields this binding
        // type.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), ConsultResources.Layout2.selvodor_prescribe_medicine_commonly_used_list_item, null, false);
            view = binding.getRoot();
        } else {
            binding = (SelvodorPrescribeMedicineCommonlyUsedListItemBinding) DataBindingUtil.getBinding(convertView);
        }
        bindItem(context, binding, data, position);
        // Applies the bound values now rather than on the next frame, so a recycled row does not
        // briefly show the previous item.
        binding.executePendingBindings();
        return view;
    }

    private void bindItem(Context context, SelvodorPrescribeMedicineCommonlyUsedListItemBinding binding, Object data, int position) {
        // With null data the binding keeps whatever item it was last given.
        if (data == null) {
            return;
        }
        CommonlyUsedMedicineItem item = (CommonlyUsedMedicineItem) data;
        binding.setItem(item);
        // A recycled row may still have its swipe menu open from its previous item, so it is reset
        // before the delete button and listener are set for this item.
        binding.swipeMenuLayout.resetIfActive();
        binding.swipeMenuLayout.createDeleteButton();
        binding.swipeMenuLayout.setOnDeleteButtonClickListener(new CommonlyUsedDeleteClickListener(this, binding, item));

        // Joins the non-empty parts, each followed by a space. The manufacturer is added only if
        // spuId is also non-empty. For example, name A, common name B, no pack spec and
        // manufacturer M without spuId give "A B ".
        StringBuilder commonlyUsedMedicineBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.drugName)) {
            commonlyUsedMedicineBuilder.append(item.drugName);
            commonlyUsedMedicineBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(item.drugCommonName)) {
            commonlyUsedMedicineBuilder.append(item.drugCommonName);
            commonlyUsedMedicineBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(item.packSpec)) {
            commonlyUsedMedicineBuilder.append(item.packSpec);
            commonlyUsedMedicineBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(item.manufactures)
                && !TextUtils.isEmpty(item.spuId)) {
            commonlyUsedMedicineBuilder.append(item.manufactures);
        }
        binding.setText(commonlyUsedMedicineBuilder.toString());

        // The row counts as selected whenever the item has a price string, independent of
        // item.selected below.
        binding.setSelected(!TextUtils.isEmpty(item.showPrice));
        // An unselected item keeps the add area enabled with the enabled icon; a selected one
        // disables it and shows the other icon.
        if (!item.selected) {
            binding.selectedLayout.setEnabled(true);
            binding.selectedImageView.setImageResource(ConsultResources.DrawableRes.selvodor_dr_consult_medicine_recommend_add_enable);
        } else {
            binding.selectedLayout.setEnabled(false);
            binding.selectedImageView.setImageResource(ConsultResources.DrawableRes.selvodor_dr_consult_medicine_recommend_add_unable);
        }
        // When barCountMax is set, a click on the add area only shows the limit toast, whatever
        // the selected state. Otherwise a click toggles selection.
        if (item.barCountMax) {// 按钮不可用
            binding.selectedLayout.setOnClickListener(new MaxCountClickListener(this));
        } else {
            binding.selectedLayout.setOnClickListener(new CommonlyUsedSelectClickListener(this, item, binding));
        }
    }
}
