/*
 * Renders diagnosis search suggestions through data binding. getView inflates the suggestion
 * layout, or reuses the binding stored on a recycled view. bindItem hands the DiagnosisSuggestItem
 * to the binding and makes the whole row clickable. executePendingBindings then flushes the values
 * before the view is returned. Clicking a row posts the suggestion's name through
 * DiagnosisSuggestClickListener.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.taobao.selvodor.business.out.DiagnosisSuggestItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisSearchSuggestListItemBinding;

public class DiagnosisSuggestItemProvider implements ViewProvider {


    @Override
    public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object data, int layoutIndex) {
        SelvodorDiagnosisSearchSuggestListItemBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), ConsultResources.Layout.selvodor_diagnosis_search_suggest_list_item, null, false);
            convertView = binding.getRoot();
        } else {
            binding = (SelvodorDiagnosisSearchSuggestListItemBinding) DataBindingUtil.getBinding(convertView);
        }
        bindItem(context, binding, data, layoutIndex);
        //告诉binding立即为我们绑定数据
        binding.executePendingBindings();
        return convertView;
    }

    private void bindItem(final Context context, SelvodorDiagnosisSearchSuggestListItemBinding binding, Object data, final int index) {
        // Null data leaves the row unbound and without a new click listener.
        if (data == null) {
            return;
        }

        final DiagnosisSuggestItem diagnosisSuggestItem = (DiagnosisSuggestItem) data;

        // The data and the root click listener are both set on every bind, so a recycled row never
        // keeps the previous suggestion's listener.
        binding.setData(diagnosisSuggestItem);
        //点击
        binding.getRoot().setOnClickListener(new DiagnosisSuggestClickListener(this, diagnosisSuggestItem));
    }

}
