/*
 * Shows a short toast with the given message using the application held by TinkerManager;
 * ScanToastHelper posts it to the main looper, where the toast is created.
 */
package com.uc.tinker.upgrade.util;

import android.widget.Toast;

import com.uc.tinker.upgrade.TinkerManager;

final class ToastRunnable implements Runnable {
    final String message;

    ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        // No toast is shown while TinkerManager has no application yet.
        if (TinkerManager.getInstance().getApplication() != null) {
            Toast.makeText(TinkerManager.getInstance().getApplicationLike().getApplication(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
