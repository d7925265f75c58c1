/*
 * Runnable that starts the doctor-to-user call through the activity's business object, using
 * toUserId as read at run time.
 */
package com.taobao.ecoupon.activity;

class DoctorCallRunnable implements Runnable {
    final PhoneCallActivity activity;

    DoctorCallRunnable(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.business.doctorCallUser(activity.toUserId);
    }
}
