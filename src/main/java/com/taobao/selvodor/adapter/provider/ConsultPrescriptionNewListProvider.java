/*
 * Binds a prescription row that can be tapped to open it or swiped to delete it, and reports both
 * actions through the default EventBus. getItemView inflates the data-binding layout for a new row
 * or recovers the binding of a recycled one, then binds and flushes pending bindings before
 * returning. bindItemView passes the result item to the label view and attaches a click listener
 * that posts PrescriptionEvent. It also sets up the swipe view's delete button, whose handler
 * posts PrescriptionDeleteEvent and then resets the swipe. Each method defers to
 * $ipChange.ipc$dispatch when that static field is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.dr.consult.databinding.SelvodorConsultPrescriptionListNewItemBinding;
import com.taobao.selvodor.event.PrescriptionDeleteEvent;
import com.taobao.selvodor.event.PrescriptionEvent;

import de.greenrobot.event.EventBus;

public class ConsultPrescriptionNewListProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(Context context, View view, LayoutInflater inflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, view, inflater, item, new Integer(position)});
        }

        SelvodorConsultPrescriptionListNewItemBinding binding = null;

        if(view == null){
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.selvodor_consult_prescription_list_new_item, null, false);
            view = binding.getRoot();
        }else{
            // A recycled view must be a root created by the inflate branch; otherwise getBinding
            // finds no binding for it.
            binding = DataBindingUtil.getBinding(view);
        }

        bindItemView(context, binding, item, position);
        binding.executePendingBindings();
        return view;
    }

    private void bindItemView(Context context, SelvodorConsultPrescriptionListNewItemBinding binding, Object data, int position){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Lcom/taobao/selvodor/dr/consult/databinding/SelvodorConsultPrescriptionListNewItemBinding;Ljava/lang/Object;I)V", new Object[]{this, context, binding, data, new Integer(position)});
            return;
        }
        // Null data skips all wiring, so any listeners from an earlier bind stay on the recycled
        // row.
        if (data == null) return;
        final ConsultPrescriptionResultItem resultItem = (ConsultPrescriptionResultItem) data;

        // The label view receives the whole result item through setDate and renders it itself.
        binding.selvodorDrConsultPrescriptionLabelItem.setDate(resultItem);
        binding.selvodorDrConsultPrescriptionLabelItem.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange == null) {
                    PrescriptionEvent prescriptionEvent = new PrescriptionEvent();
                    prescriptionEvent.isHistoryItem = resultItem.isHistoryItem;
                    prescriptionEvent.resultItem = resultItem;
                    EventBus.getDefault().post(prescriptionEvent);
                }else{
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                }
            }
        });

        // createDeleteButton runs on every bind, including rebinds of a recycled row.
        binding.selvodorDrConsultPrescriptionLabelSwipe.createDeleteButton();
        binding.selvodorDrConsultPrescriptionLabelSwipe.setOnDeleteButtonClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange == null) {
                    // The delete event carries the same item and isHistoryItem flag as the tap
                    // event, so receivers see which item was removed.
                    PrescriptionDeleteEvent prescriptionDeleteEvent = new PrescriptionDeleteEvent();
                    prescriptionDeleteEvent.isHistoryItem = resultItem.isHistoryItem;
                    prescriptionDeleteEvent.resultItem = resultItem;
                    EventBus.getDefault().post(prescriptionDeleteEvent);
                    // The reset runs after posting and acts on the swipe view captured from this
                    // bind's binding.
                    binding.selvodorDrConsultPrescriptionLabelSwipe.resetIfActive();
                }else{
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                }
            }
        });

        // setData is called after the listeners are attached, and executePendingBindings in
        // getItemView then applies it.
        binding.setData((ConsultPrescriptionResultItem) data);
    }
}
