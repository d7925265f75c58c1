/*
 * Carries a user id and token to the main thread, where run calls the manager's synchronized login
 * with them.
 */
package com.briretec.consult;

class LoginTask2 implements Runnable {
    final ConsultIMManager manager;
    final String himUserToken;
    final String userId;

    LoginTask2(final ConsultIMManager manager, final String userId, final String himUserToken) {
        this.manager = manager;
        this.userId = userId;
        this.himUserToken = himUserToken;
    }

    @Override
    public void run() {
        this.manager.login(this.userId, this.himUserToken);
    }
}
