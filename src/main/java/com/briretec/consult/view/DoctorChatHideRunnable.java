package com.briretec.consult.view;

class DoctorChatHideRunnable implements Runnable {
    final DoctorChatActionBar actionBar;

    DoctorChatHideRunnable(DoctorChatActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void run() {
        // When the posted task runs, it hides the typing indicator.
        actionBar.showTyping(false);
    }
}
