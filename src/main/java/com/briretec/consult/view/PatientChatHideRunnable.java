package com.briretec.consult.view;

class PatientChatHideRunnable implements Runnable {
    final PatientChatActionBar actionBar;

    PatientChatHideRunnable(PatientChatActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void run() {
        // When the posted task runs, it calls access$4300 on the action bar with false.
        PatientChatActionBar.access$4300(actionBar, false);
    }
}
