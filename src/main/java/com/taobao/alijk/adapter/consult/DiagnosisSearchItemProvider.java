/*
 * Binds DiagnosisItem rows of a diagnosis search list through data binding and wires each row's
 * add area. getView inflates a new row or reuses a recycled one. bindItem then sets the data,
 * price visibility and selected state, and picks the click listener: DiagnosisAddClickListener
 * when barCountMax is set, otherwise DiagnosisToggleClickListener, which calls back into
 * toggleSelected. toggleSelected flips the item's selected flag and posts a
 * DiagnosisSelectedStatusUpdateEvent on the default EventBus. The event carries the item and the
 * row's image view.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisSearchListItemBinding;
import com.taobao.selvodor.event.DiagnosisSelectedStatusUpdateEvent;

import de.greenrobot.event.EventBus;

public class DiagnosisSearchItemProvider implements ViewProvider {

    @Override
    public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object data, int layoutIndex) {
        SelvodorDiagnosisSearchListItemBinding binding;
        // A new row is inflated from the context without a parent rather than with the passed
        // inflater. A reused row already carries its binding, which DataBindingUtil.getBinding
        // returns.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), ConsultResources.Layout.selvodor_diagnosis_search_list_item, null, false);
            convertView = binding.getRoot();
        } else {
            binding = (SelvodorDiagnosisSearchListItemBinding) DataBindingUtil.getBinding(convertView);
        }
        bindItem(context, binding, data, layoutIndex);
        //告诉 binding立即为我们绑定数据
        binding.executePendingBindings();
        return convertView;
    }

    private void bindItem(final Context context, SelvodorDiagnosisSearchListItemBinding binding, Object data, final int index) {
        // Null data skips every setter and listener, but getView still calls
        // executePendingBindings afterwards.
        if (data == null) {
            return;
        }
        final DiagnosisItem diagnosisItem = (DiagnosisItem) data;
        // setIsShowPrice below is true only when both servicePrice and servicePeriod are non-empty.
        // It is separate from diagnosisItem.selected, which drives the enabled state.
        binding.setData(diagnosisItem);
        //默认
        binding.setIsShowPrice(!TextUtils.isEmpty(diagnosisItem.servicePrice) && !TextUtils.isEmpty(diagnosisItem.servicePeriod));
        //状态
        if (!diagnosisItem.selected) {
            // An unselected row gets an enabled add area and the enabled icon. A selected row gets
            // a disabled area and the disabled icon. Android does not deliver clicks to a disabled
            // view, so a selected row cannot be toggled from here.
            binding.selectedLayout.setEnabled(true);
            binding.selectedImage.setImageResource(ConsultResources.Drawable.selvodor_dr_consult_medicine_recommend_add_enable);
        } else {
            binding.selectedLayout.setEnabled(false);
            binding.selectedImage.setImageResource(ConsultResources.Drawable.selvodor_dr_consult_medicine_recommend_add_unable);
        }
        //点击
        if (diagnosisItem.barCountMax) {
            // A new listener is set on every bind. It replaces the one left by the previous item
            // when the view is recycled.
            binding.selectedLayout.setOnClickListener(new DiagnosisAddClickListener(this, diagnosisItem));
        } else {
            binding.selectedLayout.setOnClickListener(new DiagnosisToggleClickListener(this, diagnosisItem, binding));
        }
    }

    protected void toggleSelected(DiagnosisItem diagnosisItem, SelvodorDiagnosisSearchListItemBinding binding) {
        // The flag is flipped in place on the shared item. The icon is not changed here;
        // subscribers receive the image view through the event.
        diagnosisItem.selected = !diagnosisItem.selected;
        DiagnosisSelectedStatusUpdateEvent event = new DiagnosisSelectedStatusUpdateEvent(diagnosisItem, binding.selectedImage);
        EventBus.getDefault().post(event);
    }

}
