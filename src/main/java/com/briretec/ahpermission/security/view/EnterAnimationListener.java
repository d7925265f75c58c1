package com.briretec.ahpermission.security.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The view waits hidden until its slide-in starts, so it never shows at its resting place first.
 */
class EnterAnimationListener extends AnimatorListenerAdapter {
    final AhPermissionSecurityDescView view;

    EnterAnimationListener(AhPermissionSecurityDescView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
