/*
 * Inverse listener for codeInput: on each text change it writes the field's current text into
 * spreadLink. That setter marks bit 0x2, so the next binding pass writes the value back into
 * codeInput through the 0x6 mask.
 */
package com.taobao.selvodor.dr.portal.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

class SpreadCodeEditTextListener implements InverseBindingListener {
    final SelvodorDrPortalActivitySpreadCodeBindingImpl mBinding;
    SpreadCodeEditTextListener(SelvodorDrPortalActivitySpreadCodeBindingImpl binding) {
     mBinding = binding;
    }

    @Override
    public void onChange() {
        // Text typed into codeInput goes back to the spread link
        String textString = TextViewBindingAdapter.getTextString(mBinding.codeInput);
        SelvodorDrPortalActivitySpreadCodeBindingImpl binding = mBinding;
        if (binding != null) {
            binding.setSpreadLink(textString);
        }
    }
}
