/*
 * Delayed task that reports the controller's input state, read when it runs, to the state
 * listener.
 */
package com.taobao.selvodor.consult;

class ApplyInputStateTask implements Runnable {

    final KeyboardPageController owner;

    ApplyInputStateTask(KeyboardPageController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        owner.notifyInputState(owner.inputState);
    }
}
