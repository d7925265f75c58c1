package com.briretec.consult.view;

class PatientChatHideRunnable implements Runnable {
    final PatientChatActionBar actionBar;

    PatientChatHideRunnable(PatientChatActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void run() {
        // When the posted task runs, it hides the typing indicator.
        actionBar.setTypingVisible(false);
    }
}
