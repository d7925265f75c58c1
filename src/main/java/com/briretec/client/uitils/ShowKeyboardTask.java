/*
 * Delayed step of FocusShowListener: asks that listener's InputMethodManager to show the soft
 * keyboard for its EditText, with flags 0.
 */
package com.briretec.client.uitils;

class ShowKeyboardTask implements Runnable {
    final FocusShowListener owner;

    ShowKeyboardTask(FocusShowListener focusShow) {
        this.owner = focusShow;
    }

    @Override
    public void run() {
        owner.inputMethodManager.showSoftInput(owner.editText, 0);
    }
}
