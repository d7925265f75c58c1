package com.briretec.consult.view;

class DoctorChatHideRunnable implements Runnable {
    final DoctorChatActionBar actionBar;

    DoctorChatHideRunnable(DoctorChatActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void run() {
        // When the posted task runs, it calls access$4300 on the action bar with false.
        DoctorChatActionBar.access$4300(actionBar, false);
    }
}
