/*
 * Runnable posted by AhPermissionSecurityDescView that starts that view's enter animation when it
 * runs.
 */
package com.briretec.ahpermission.security.view;

class ShowAnimationRunnable implements Runnable {
    final AhPermissionSecurityDescView view;

    ShowAnimationRunnable(AhPermissionSecurityDescView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.playEnterAnimation();
    }
}
