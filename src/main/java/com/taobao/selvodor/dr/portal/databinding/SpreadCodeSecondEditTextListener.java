/*
 * Inverse listener for linkInput: on each text change it writes the field's current text into
 * spreadCode. That setter marks bit 0x1, so the next binding pass writes the value back into
 * linkInput through the 0x5 mask.
 */
package com.taobao.selvodor.dr.portal.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

class SpreadCodeSecondEditTextListener implements InverseBindingListener {
    final SelvodorDrPortalActivitySpreadCodeBindingImpl mBinding;
    SpreadCodeSecondEditTextListener(SelvodorDrPortalActivitySpreadCodeBindingImpl binding) {
     mBinding = binding;
    }

    @Override
    public void onChange() {
        // Text typed into linkInput goes back to the spread code
        String textString = TextViewBindingAdapter.getTextString(mBinding.linkInput);
        SelvodorDrPortalActivitySpreadCodeBindingImpl binding = mBinding;
        if (binding != null) {
            binding.setSpreadCode(textString);
        }
    }
}
