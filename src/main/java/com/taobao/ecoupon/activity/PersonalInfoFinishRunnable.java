/*
 * Runnable that finishes the personal info activity when run.
 */
package com.taobao.ecoupon.activity;

class PersonalInfoFinishRunnable implements Runnable {
    final PersonalInfoActivity activity;

    PersonalInfoFinishRunnable(PersonalInfoActivity personalInfoActivity) {
        activity = personalInfoActivity;
    }

    public void run() {
        activity.finish();
    }
}
