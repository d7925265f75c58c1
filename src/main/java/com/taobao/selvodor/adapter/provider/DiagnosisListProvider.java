/*
 * Builds data-binding rows for a diagnosis search result list and turns taps on a row's select
 * button into selection toggles posted on the default EventBus. getItemView inflates a binding for
 * a new row or recovers it from a recycled view. bindItemView fills the binding from a
 * DiagnosisItem and picks the click behavior. onSelectDiagnose flips the item's selected flag,
 * then posts a DiagnosisSelectedStatusUpdateEvent carrying the item and its selection image. When
 * the static $ipChange field is set, each method and click handler forwards to ipc$dispatch
 * instead of running its body.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisSearchListItemBinding;
import com.taobao.selvodor.event.DiagnosisSelectedStatusUpdateEvent;
import com.taobao.selvodor.utils.MessageUtils;

import de.greenrobot.event.EventBus;

public class DiagnosisListProvider implements IViewProvider{
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object item, int position) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, item, Integer.valueOf(position)});
        }

        SelvodorDiagnosisSearchListItemBinding binding = null;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.selvodor_diagnosis_search_list_item, null, false);
            convertView = binding.getRoot();
        } else {
            // getBinding finds a binding only for a root created through DataBindingUtil, so
            // convertView must be a row this provider inflated earlier.
            binding = DataBindingUtil.getBinding(convertView);
        }

        bindItemView(context, binding, item, position);
        // Applies the variables set in bindItemView immediately rather than on the next frame, so
        // the returned row already shows this item when the list lays it out.
        binding.executePendingBindings();
        return convertView;
    }

    private void bindItemView(Context context, final SelvodorDiagnosisSearchListItemBinding binding, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Lcom/taobao/selvodor/dr/consult/databinding/SelvodorDiagnosisSearchListItemBinding;Ljava/lang/Object;I)V", new Object[]{this, context, binding, item, Integer.valueOf(position)});
        } else if (item != null) {
            final DiagnosisItem data = (DiagnosisItem) item;
            binding.setData(data);
            // The price is shown only when both servicePrice and servicePeriod are non-empty; if
            // either is missing, it is hidden.
            binding.setIsShowPrice(!TextUtils.isEmpty(data.servicePrice) && !TextUtils.isEmpty(data.servicePeriod));
            // An unselected item gets an enabled button with the add-enable icon. A selected item
            // gets a disabled button with the add-unable icon, and a disabled view does not
            // deliver click callbacks to the listener set below.
            if (!data.selected) {
                binding.selectedLayout.setEnabled(true);
                binding.selectedImage.setImageResource(R.drawable.selvodor_dr_consult_medicine_recommend_add_enable);
            } else {
                binding.selectedLayout.setEnabled(false);
                binding.selectedImage.setImageResource(R.drawable.selvodor_dr_consult_medicine_recommend_add_unable);
            }

            // When barCountMax is set, the tap shows a toast instead of toggling; for example,
            // with maxCount 5 the toast reads 最多添加5个!. A new listener is set on every bind,
            // replacing the one left from the row's previous item.
            if (data.barCountMax) {
                binding.selectedLayout.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        MessageUtils.showToast("最多添加" + data.maxCount + "个!");
                    }
                });
            } else {
                binding.selectedLayout.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else {
                            onSelectDiagnose(data, binding);
                        }
                    }
                });
            }
        }
    }

    public void onSelectDiagnose(DiagnosisItem diagnosisItem, SelvodorDiagnosisSearchListItemBinding binding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSelectDiagnose.(Lcom/taobao/selvodor/business/out/DiagnosisItem;Lcom/taobao/selvodor/dr/consult/databinding/SelvodorDiagnosisSearchListItemBinding;)V", new Object[]{this, diagnosisItem, binding});
            return;
        }
        // The flag is flipped before posting, so subscribers receive the item in its new state
        // together with the row's selectedImage view. The button's enabled state and icon are
        // otherwise refreshed only on the next bind.
        diagnosisItem.selected = !diagnosisItem.selected;
        DiagnosisSelectedStatusUpdateEvent event = new DiagnosisSelectedStatusUpdateEvent(diagnosisItem,
                binding.selectedImage);
        EventBus.getDefault().post(event);
    }
}
