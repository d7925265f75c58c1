/*
 * Toggles one disease tag chip on click. It flips the chip's activated state, then adds or removes
 * the matching totalTags entry in the activity's selected tags, and marks the activity as
 * modified.
 */
package com.taobao.ecoupon.activity;

import android.view.View;
import android.widget.TextView;

import com.taobao.ecoupon.business.out.DiseaseMarkInfo;

class EditDoctorTagDiseaseClickListener implements android.view.View.OnClickListener {
    final EditDoctorTagActivity activity;
    final int position;
    final TextView textView;

    EditDoctorTagDiseaseClickListener(EditDoctorTagActivity editDoctorTagActivity, TextView textView1, int i) {
        activity = editDoctorTagActivity;
        textView = textView1;
        position = i;
    }

    public void onClick(View view) {
        activity.modified = true;
        textView.setActivated(!textView.isActivated());
        if (textView.isActivated()) {
            boolean flag = activity.addTag(((DiseaseMarkInfo) activity.totalTags.get(position)).diseaseName, false, ((DiseaseMarkInfo) activity.totalTags.get(position)).diseaseId);
            // addTag's boolean result overrides the toggle made above, so a rejected add leaves
            // the chip deactivated.
            textView.setActivated(flag);
        } else {
            activity.removeSelectedTag(((DiseaseMarkInfo) activity.totalTags.get(position)).diseaseName);
        }
    }
}
