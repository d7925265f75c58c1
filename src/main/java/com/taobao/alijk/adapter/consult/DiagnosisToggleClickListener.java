/*
 * Click handler for the add area of a diagnosis row whose barCountMax flag is false. It delegates
 * to the provider's toggleSelected, passing the item and the row binding captured when the row was
 * bound.
 */
package com.taobao.alijk.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisSearchListItemBinding;

class DiagnosisToggleClickListener implements View.OnClickListener {
    final DiagnosisSearchItemProvider provider;
    final DiagnosisItem item;
    final SelvodorDiagnosisSearchListItemBinding binding;

    DiagnosisToggleClickListener(DiagnosisSearchItemProvider provider, DiagnosisItem item, SelvodorDiagnosisSearchListItemBinding binding) {
        this.provider = provider;
        this.item = item;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        // The binding is passed so that the posted event can carry this row's own image view.
        provider.toggleSelected(item, binding);
    }
}
