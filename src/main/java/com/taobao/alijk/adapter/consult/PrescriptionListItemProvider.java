/*
 * Binds a consult prescription row through data binding. bindItem joins the item's diagnosis names
 * and drug texts into two strings. It writes them as the two key/value lines of the row's label
 * layout, attaches PrescriptionClickListener to that layout, and finally hands the whole item to
 * the binding with setItem. getView then flushes pending bindings so the row shows these values
 * before it is returned.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.alijk.dr.consult.databinding.SelvodorConsultPrescriptionListItemBinding;

import java.util.List;

/**
 * @desc:咨询处方列表 Item Provider
 */
public class PrescriptionListItemProvider implements ViewProvider {

    @Override
    public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object data, int layoutIndex) {
        SelvodorConsultPrescriptionListItemBinding binding;
        // New rows are inflated from the context without a parent; reused rows already hold their
        // binding.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), ConsultResources.Layout.selvodor_consult_prescription_list_item, null, false);
            convertView = binding.getRoot();
        } else {
            binding = (SelvodorConsultPrescriptionListItemBinding) DataBindingUtil.getBinding(convertView);
        }
        bindItem(context, binding, data, layoutIndex);
        //告诉binding立即为我们绑定数据
        binding.executePendingBindings();
        return convertView;
    }

    private void bindItem(final Context context, SelvodorConsultPrescriptionListItemBinding consultPrescriptionListItemBinding, final Object data, final int layoutIndex) {
        // Null data skips every setter, including the click listener.
        if (data == null) {
            return;
        }
        final ConsultPrescriptionResultItem item = (ConsultPrescriptionResultItem) data;

        StringBuilder diagnoseStr = new StringBuilder();
        List<DiagnosisItem> disgnos = item.diagnoseList;
        // Names are joined with 、 and no trailing separator. For example, ["A", "B", "C"] becomes
        // "A、B、C", and a single item gives just its name. A null or empty list gives an empty
        // string.
        if (disgnos != null) {
            for (int i = 0; i < disgnos.size(); i++) {
                DiagnosisItem diagnoseBean = disgnos.get(i);
                diagnoseStr.append(diagnoseBean.diagnoseName);
                if (i != disgnos.size() - 1) {
                    diagnoseStr.append("、");
                }
            }
        }

        StringBuilder drugStr = new StringBuilder();
        List<ConsultPrescriptionDrugListItem> drugs = item.drugList;
        if (drugs != null) {
            for (int i = 0; i < drugs.size(); i++) {
                ConsultPrescriptionDrugListItem drugBean = drugs.get(i);
                // Order matters here: drugItemText is read only after loadDrugItemText has run on
                // the same drug.
                drugBean.loadDrugItemText();
                drugStr.append(drugBean.drugItemText);
                // Drugs are separated by a plain comma, unlike the diagnoses.
                if (i != drugs.size() - 1) {
                    drugStr.append(",");
                }
            }
        }

        consultPrescriptionListItemBinding.labelLayout.setOneLineKey("诊断");
        consultPrescriptionListItemBinding.labelLayout.setOneLineValue(diagnoseStr.toString());
        consultPrescriptionListItemBinding.labelLayout.setTwoLineKey("Rp");
        consultPrescriptionListItemBinding.labelLayout.setTwoLineValue(drugStr.toString());
        // A new listener on each bind ties the click to the current item when the row is recycled.
        consultPrescriptionListItemBinding.labelLayout.setOnClickListener(new PrescriptionClickListener(this, item));

        // setItem runs after the label setters, so the binding sees this bind's item when getView
        // calls executePendingBindings.
        consultPrescriptionListItemBinding.setItem(item);
    }
}
