/*
 * Shows one Toast with the given message and duration using GlobalConfig's application; it must
 * run on a thread with a looper.
 */
package com.briretec.router.core.util;

import android.widget.Toast;

import com.taobao.selvodor.GlobalConfig;

final class ToastTask implements Runnable {

    final String message;
    final int duration;

    ToastTask(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(GlobalConfig.getApplication(), message, duration).show();
    }
}
