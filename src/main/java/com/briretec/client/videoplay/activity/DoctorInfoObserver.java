/*
 * Relays creator info to RelatedVideosActivity. onChanged casts the untyped value to
 * VideoInfo.CreatorInfo. Only when the nested doctorId is non-empty does it ask the activity to
 * update its page tracking properties with that id.
 */
package com.briretec.client.videoplay.activity;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.videoplay.bean.VideoInfo;

class DoctorInfoObserver implements Observer {
    final RelatedVideosActivity activity;

    DoctorInfoObserver(RelatedVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        onDoctorInfoChanged((VideoInfo.CreatorInfo) o);
    }

    public void onDoctorInfoChanged(@Nullable VideoInfo.CreatorInfo doctorInfo) {
        if (doctorInfo != null && doctorInfo.extraInfo != null && !TextUtils.isEmpty(doctorInfo.extraInfo.doctorId)) {
            activity.reportDoctorTracking(doctorInfo.extraInfo.doctorId);
        }
    }
}
