/*
 * Binds a prescription row that has a content area plus a swipe menu with a delete button.
 * bindItem gives the item to the label item view and attaches PrescriptionNewClickListener for
 * content clicks. It then resets the swipe layout, builds its delete button and attaches
 * PrescriptionDeleteClickListener, and finally passes the item to the binding. getView flushes
 * pending bindings before returning the row.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorConsultPrescriptionListNewItemBinding;

/**
 * 处方列表的 每个条目的 视图提供者
 */
public class PrescriptionNewItemProvider implements ViewProvider {


    @Override
    public View getView(final Context context, View convertView, LayoutInflater layoutInflater, Object data, final int layoutIndex) {
        SelvodorConsultPrescriptionListNewItemBinding binding;
        // Reused rows keep their binding on the root view. New rows are inflated from the context
        // without a parent.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), ConsultResources.Layout.selvodor_consult_prescription_list_new_item, null, false);
            convertView = binding.getRoot();
        } else {
            binding = (SelvodorConsultPrescriptionListNewItemBinding) DataBindingUtil.getBinding(convertView);
        }
        bindItem(context, binding, data, layoutIndex);
        //告诉binding立即为我们绑定数据
        binding.executePendingBindings();
        return convertView;
    }

    private void bindItem(final Context context, SelvodorConsultPrescriptionListNewItemBinding binding, final Object data, final int layoutIndex) {
        // Null data leaves the row and its swipe menu untouched.
        if (data == null) {
            return;
        }

        final ConsultPrescriptionResultItem consultPrescriptionResultItem = (ConsultPrescriptionResultItem) data;
        binding.selvodorDrConsultPrescriptionLabelItem.setDate(consultPrescriptionResultItem);
        //内容区点击事件
        binding.selvodorDrConsultPrescriptionLabelItem.setOnClickListener(new PrescriptionNewClickListener(this, consultPrescriptionResultItem));
        //侧滑菜单区域
        binding.selvodorDrConsultPrescriptionLabelSwipe.resetIfActive();
        // The reset above runs before the delete button is created, so a recycled row whose menu
        // was left open starts closed for the new item.
        binding.selvodorDrConsultPrescriptionLabelSwipe.createDeleteButton();
        // The binding is passed so the delete listener can close this row's menu after posting its
        // event.
        binding.selvodorDrConsultPrescriptionLabelSwipe.setOnDeleteButtonClickListener(new PrescriptionDeleteClickListener(this, consultPrescriptionResultItem, binding));
        // setData comes last, after every view of the row has been wired.
        binding.setData(consultPrescriptionResultItem);
    }


}
