/*
 * A Runnable whose run does nothing; ServiceMessageHandler posts one to the main looper after a
 * disconnect.
 */
package com.briretec.video.framework.component.llvo.service;

class NoOpRunnable implements Runnable {

    final ServiceMessageHandler messageHandler;

    NoOpRunnable(ServiceMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public void run() {
    }
}
