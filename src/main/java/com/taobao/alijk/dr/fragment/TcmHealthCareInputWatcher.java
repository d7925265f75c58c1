/*
 * Keeps the close-keyboard icon's visibility in step with the feature text and caps that text at
 * 20 characters, showing a short toast when input is cut.
 */
package com.taobao.alijk.dr.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.taobao.alijk.dr.resource.R;

class TcmHealthCareInputWatcher implements TextWatcher {
    
    final TcmHealthCareFragment fragment;
    
    TcmHealthCareInputWatcher(TcmHealthCareFragment f){
        fragment = f;
    }
    
    @Override
    public void
            beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void
            onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // With a saved characteristic, the icon shows only once featureEditText's text differs
        // from it; text equal to the saved value leaves visibility as it was.
        if (fragment.serviceData.getCharacteristic() != null
                && !fragment.featureEditText.getText().toString().equals(String.valueOf(fragment.serviceData.getCharacteristic()))
                && editable.length() > 0) {
            fragment.closeKeyboardIcon.setVisibility(View.VISIBLE);
        }
        if (fragment.serviceData.getCharacteristic() == null
                && editable.length() > 0) {
            fragment.closeKeyboardIcon.setVisibility(View.VISIBLE);
        }
        // Empty text always ends with the icon hidden, since this runs after both show checks.
        if (editable.length() == 0) {
            fragment.closeKeyboardIcon.setVisibility(View.GONE);
        }
        
        // Pasting 25 characters keeps the first 20 and shows the toast; the delete re-runs this
        // watcher at length 20, which shows no second toast.
        if (editable.length() > 20) {
            editable.delete(20, editable.length());
            Toast.makeText(fragment.getActivity().getApplicationContext(),
                    fragment.getString(R.string.selvodor_dr_ps_alert_input_character_num_out_range),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
