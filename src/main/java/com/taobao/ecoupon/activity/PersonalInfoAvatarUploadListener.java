/*
 * Avatar upload callback. On success it stores the returned picture string as the doctor's
 * picture, calls beginAudioUpload, then saves the avatar info; start and failure callbacks do
 * nothing.
 */
package com.taobao.ecoupon.activity;

import com.taobao.alijk.view.JKUploadPictureFullView;

class PersonalInfoAvatarUploadListener implements JKUploadPictureFullView.UploadCallback {
    final PersonalInfoActivity activity;

    PersonalInfoAvatarUploadListener(PersonalInfoActivity personalInfoActivity) {
        activity = personalInfoActivity;
    }

    public void onStartUpload() {
    }

    public void onUploadFailed() {
    }

    public void onUploadSuccess(String s) {
        activity.doctorInfo.doctorPic = s;
        activity.beginAudioUpload();
        activity.userBusiness.saveDoctorAvatarInfo(activity.doctorInfo);
    }
}
