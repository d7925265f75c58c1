/*
 * Shows a prescription in a list row through data binding, joining its diagnosis names and drug
 * texts into two labelled lines, and posts a PrescriptionEvent when the row is tapped. getItemView
 * inflates the layout with DataBindingUtil for a new row or recovers the existing binding from a
 * recycled view. It then binds the row and calls executePendingBindings so the values are applied
 * before the view is returned. The result item is also passed to binding.setData for the layout's
 * own expressions. Both methods defer to $ipChange.ipc$dispatch when that static field is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.alijk.dr.consult.databinding.SelvodorConsultPrescriptionListItemBinding;
import com.taobao.selvodor.event.PrescriptionEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ConsultPrescriptionListProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(Context context, View view, LayoutInflater inflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, view, inflater, item, new Integer(position)});
        }

        SelvodorConsultPrescriptionListItemBinding binding = null;

        if (view == null) {
            // Inflated with no parent and attachToParent false; the returned root is what the list
            // hands back later, and getBinding recovers this binding from it.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.selvodor_consult_prescription_list_item, null, false);
            view = binding.getRoot();
        }else{
            // A recycled view must be a root produced by the inflate branch above, since
            // getBinding only returns a binding for such a view.
            binding = DataBindingUtil.getBinding(view);
        }

        bindItemView(context, binding, item, position);
        // Runs pending binding expressions now rather than on the next frame, so the row is
        // measured with its current data.
        binding.executePendingBindings();
        return view;
    }

    private void bindItemView(Context context, SelvodorConsultPrescriptionListItemBinding binding, Object data, int position){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Lcom/taobao/selvodor/dr/consult/databinding/SelvodorConsultPrescriptionListItemBinding;Ljava/lang/Object;I)V", new Object[]{this, context, binding, data, new Integer(position)});
            return;
        }
        // A null item leaves the row untouched, though getItemView still calls
        // executePendingBindings afterwards.
        if (data == null) return;
        ConsultPrescriptionResultItem resultItem = (ConsultPrescriptionResultItem) data;
        // The diagnoseName values are joined with the Chinese enumeration comma, with none after
        // the last: names A, B and C become "A、B、C", and a null or empty list gives an empty
        // string.
        StringBuilder sb = new StringBuilder();
        List<DiagnosisItem> diagnoseList = resultItem.diagnoseList;
        if (diagnoseList != null) {
            for (int i = 0; i < diagnoseList.size(); i++) {
                DiagnosisItem item = diagnoseList.get(i);
                sb.append(item.diagnoseName);
                if (i != diagnoseList.size() - 1) {
                    sb.append("、");
                }
            }
        }

        // Each drug first builds its drugItemText through loadDrugItemText, and the texts are then
        // joined with ",", so two drugs x and y give "x,y".
        StringBuilder sb1 = new StringBuilder();
        List<ConsultPrescriptionDrugListItem> drugList = resultItem.drugList;
        if (drugList != null) {
            for (int i = 0; i < drugList.size(); i++) {
                ConsultPrescriptionDrugListItem item = drugList.get(i);
                item.loadDrugItemText();
                sb1.append(item.drugItemText);
                if (i != drugList.size() - 1) {
                    sb1.append(",");
                }
            }
        }

        binding.selvodorDrConsultLinesListItem.setOneLineKey("诊断");
        binding.selvodorDrConsultLinesListItem.setOneLineValue(sb.toString());
        binding.selvodorDrConsultLinesListItem.setTwoLineKey("Rp");
        binding.selvodorDrConsultLinesListItem.setTwoLineValue(sb1.toString());

        // Each bind sets a new listener that captures this resultItem and copies its isHistoryItem
        // flag into the event before posting on the default bus.
        binding.selvodorDrConsultLinesListItem.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                // The branches are swapped compared with the other methods: the local body runs
                // only when $ipChange is null, and otherwise the click goes to ipc$dispatch.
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
        binding.setData((ConsultPrescriptionResultItem) data);
    }
}
