/*
 * Text watcher for the doctor info input that shows a length warning once the text reaches the
 * activity's maxLength and clears the warning otherwise.
 */
package com.taobao.ecoupon.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.selvodor.dr.portal.PortalResources;

class ModifyDoctorInfoTextWatcher implements TextWatcher {
    final ModifyDoctorInfoActivity activity;

    ModifyDoctorInfoTextWatcher(ModifyDoctorInfoActivity modifyDoctorInfoActivity) {
        activity = modifyDoctorInfoActivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Reads the field's current text rather than the callback arguments; with maxLength 20, a
        // 20-character text shows the warning and a 19-character text clears it.
        if (activity.inputEdit.getText().length() >= activity.maxLength) {
            activity.tipView.setText(activity.getString(PortalResources.Strings.selvodor_modify_doctor_info_more_than_words, new Object[] {
                    Integer.valueOf(activity.maxLength)
            }));
        } else {
            activity.tipView.setText("");
        }
    }
}
