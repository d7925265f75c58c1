/*
 * Runnable that asks the consult activity's business object to call the patient, reading visitId
 * and userId from the activity when it runs, not when it is built.
 */
package com.taobao.ecoupon.activity;

class CallPatientRunnable implements Runnable {
    final ConsultPhoneCallActivity activity;

    CallPatientRunnable(ConsultPhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.business
        .callPatientByAliDoctor(activity.visitId, activity.userId);
    }
}
