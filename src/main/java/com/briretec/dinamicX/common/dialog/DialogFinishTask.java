/*
 * Runnable that finishes the activity held by its DialogMtopCallback; that callback posts it to
 * the UI thread on error.
 */
package com.briretec.dinamicX.common.dialog;

 class DialogFinishTask implements Runnable {
    final DialogMtopCallback callback;
    DialogFinishTask(DialogMtopCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.finish();
    }
}
