/*
 * LiveData observer that copies the patient's head image URL from a diagnosis update into the
 * holder's avatar view. It quietly skips the update when the info, its user diagnosis or its
 * patient is missing, or the URL is empty.
 */
package com.briretec.live.consult.metting.bar;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.bean.DiagnoseInfo;
import com.briretec.live.consult.bean.DiagnoseInfoC;

class HeadImageObserver implements Observer {

    final AHHostBarHolder holder;

    HeadImageObserver(AHHostBarHolder aHHostBarHolder) {
        holder = aHHostBarHolder;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // The raw Observer hands over an Object, so a value that is not a DiagnoseInfoC throws
        // ClassCastException here.
        updateHeadImage((DiagnoseInfoC) o);
    }

    public void updateHeadImage(@Nullable DiagnoseInfoC diagnoseInfo) {
        if (diagnoseInfo == null) {
            return;
        }

        DiagnoseInfo st = diagnoseInfo.userDiagnose;

        if (st == null) {
            return;
        }

        if (st.patient != null){
            if (!TextUtils.isEmpty(st.patient.headUrl)) {
                holder.avatarView.setImageUrl(st.patient.headUrl);
            }
        }

    }

}
